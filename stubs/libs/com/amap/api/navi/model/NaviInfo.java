/*
 * Stand-in for the AMap navigation SDK (com.amap.api.navi): what is left of the route, written
 * from this app's callers (receipt.activity.NavigationActivity).
 */
package com.amap.api.navi.model;

public class NaviInfo {
    private final int mIconType;
    private final String mNextRoadName;
    private final int mCurStepRetainDistance;
    private final int mPathRetainDistance;
    private final int mPathRetainTime;

    public NaviInfo(int iconType, String nextRoadName, int curStepRetainDistance, int pathRetainDistance, int pathRetainTime) {
        mIconType = iconType;
        mNextRoadName = nextRoadName;
        mCurStepRetainDistance = curStepRetainDistance;
        mPathRetainDistance = pathRetainDistance;
        mPathRetainTime = pathRetainTime;
    }

    /**
     * 下一个路口的转向，见 enums.IconType
     */
    public int getIconType() {
        return mIconType;
    }

    public String getNextRoadName() {
        return mNextRoadName;
    }

    /**
     * 当前这一段剩余的距离，米
     */
    public int getCurStepRetainDistance() {
        return mCurStepRetainDistance;
    }

    /**
     * 整条路线剩余的距离，米
     */
    public int getPathRetainDistance() {
        return mPathRetainDistance;
    }

    /**
     * 整条路线剩余的时间，秒
     */
    public int getPathRetainTime() {
        return mPathRetainTime;
    }
}
