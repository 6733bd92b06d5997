/*
 * Immutable holder for a worker's profile summary: the bound-user count, the order-taking switch
 * and the worker type, with the type turned into a bracketed Chinese label for display.
 */
package com.belvador.weixiu.centre.bean;

public class PersonalEntity {


    //是否接单，1：可以，2：不可以
    public static final int CAN_RECEIVE_ORDER = 1;
    public static final int CAN_NOT_RECEIVE_ORDER = 2;

    private int bindUserNum;

    /**
     * Meant to match CAN_RECEIVE_ORDER (1) or CAN_NOT_RECEIVE_ORDER (2). The value is stored and
     * returned unchecked.
     */
    private int switchReceive;

    private int workerType;//工作类型：1-雇佣维修师，2-加盟维修师，3-销售

    public PersonalEntity(int bindUserNum, int switchReceive, int workerType) {
        this.bindUserNum = bindUserNum;
        this.switchReceive = switchReceive;
        this.workerType = workerType;
    }

    public int getBindUserNum() {
        return bindUserNum;
    }

    public int getSwitchReceive() {
        return switchReceive;
    }

    /**
     * Returns a label, not the raw code. Any value other than 1, 2 or 3, such as 0, maps to 门店维修师.
     */
    public String getWorkerType() {
        String s;
        if (workerType == 1) {
            s = "（雇佣维修师）";
        } else if (workerType == 2) {
            s = "（加盟维修师）";
        } else if (workerType == 3) {
            s = "（销售）";
        } else {
            s = "（门店维修师）";
        }

        return s;
    }
}
