/*
 * Immutable holder for one income entry: its name, amount, remark, time and type code. Everything
 * is set by the constructor, and id has no getter.
 */
package com.belvador.weixiu.centre.bean;

/**
 * 收益明细
 */
public class MyIncomeBean {

    private String id;

    private String name;//收益名称

    /**
     * The amount is kept as text. Nothing here parses it, so any arithmetic must convert it first.
     */
    private String mount;//金额

    private String description;//备注

    private String time;//时间

    private int type;//1 收入

    public MyIncomeBean(String id, String name, String mount, String description, String time, int type) {
        this.id = id;
        this.name = name;
        this.mount = mount;
        this.description = description;
        this.time = time;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getMount() {
        return mount;
    }

    public String getDescription() {
        return description;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }
}
