/*
 * Defines a row that xUtils maps to the ActionInfo table, recording one event for a user: who, a
 * title, when, a numeric type code and a long subTime. The convenience constructors fill in the
 * user id and the time themselves, and the getters and setters let the ORM and callers read or
 * change each column.
 */
package com.welvonix.common.bean;

import com.welvonix.common.utils.BaseCommonMethod;
import com.welvonix.common.utils.TimeUtils;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "ActionInfo")
public class ActionInfo {

    @Column(isId = true, autoGen = true, name = "id")
    private int id;
    @Column(name = "uid")
    private String uid;
    @Column(name = "title")
    private String title;
    /**
     * Stored as formatted text rather than a number. With the fixed-width pattern the constructors
     * use, sorting the text also sorts by time.
     */
    @Column(name = "atime")
    private String atime;
    @Column(name = "atype")
    private int atype;
    /**
     * Only the five-argument constructor sets this; the others leave it at 0.
     */
    @Column(name = "subTime")
    private long subTime;


    public static final String FROM_SOURCE = "fromSource";

    /**
     * Lets the ORM build objects when it reads rows; every column starts at its default.
     */
    public ActionInfo() {
    }

    /**
     * Takes the user id from BaseCommonMethod.getUserId() and stamps the current clock time,
     * leaving atype and subTime at 0.
     */
    public ActionInfo(String title) {
        this.uid = BaseCommonMethod.getUserId();
        this.title = title;
        this.atime = TimeUtils.stampToString(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");
    }

    public ActionInfo(String title, int atype) {
        this(title);
        this.atype = atype;
    }

    /**
     * Uses the given time in milliseconds instead of the clock, formatted with the same pattern as
     * the one-argument constructor.
     */
    public ActionInfo(String uid, String title, long time, long subTime, int atype) {
        this.uid = uid;
        this.title = title;
        this.atime = TimeUtils.stampToString(time,"yyyy-MM-dd HH:mm:ss");
        this.subTime = subTime;
        this.atype = atype;
    }

    /**
     * Codes for atype run from 1 to 15, so an object built without an explicit type (atype 0)
     * matches none of them.
     */
    public static final int XIAO_HAO_JIN_BI = 1;//消耗金币
    public static final int ZHUAN_QU_JIN_BI = 2;//赚取金币
    public static final int XIAO_HAO_ZHUAN_SHI = 3;//消耗钻石
    public static final int ZHUAN_QU_ZHUAN_SHI = 4;//赚取钻石
    public static final int XIAO_HAO_JI_DAN = 5;//消耗鸡蛋
    public static final int ZHUAN_QU_JI_DAN = 6;//赚取鸡蛋
    public static final int ZENG_JIA_CHOUJIANG_CISHU = 7;//增加抽奖次数
    public static final int XIAO_HAO_CHOUJIANG_CISHU = 8;//消耗抽奖次数
    public static final int HUO_DE_JI = 9;//获得鸡
    public static final int SHI_QU_JI = 10;//失去鸡
    public static final int SHI_QU_FU_JI = 11;//失去父鸡
    public static final int HUO_DE_FU_JI = 12;//获得父鸡
    public static final int JIE_KOU_FANG_WEN = 13;//接口访问
    public static final int JIE_KOU_FANG_WEN_SUCCESS = 14;//接口访问成功
    public static final int JIE_KOU_FANG_WEN_FAIL = 15;//接口访问失败


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAtime() {
        return atime;
    }

    public void setAtime(String atime) {
        this.atime = atime;
    }

    public int getAtype() {
        return atype;
    }

    public void setAtype(int atype) {
        this.atype = atype;
    }

    public long getSubTime() {
        return subTime;
    }

    public void setSubTime(long subTime) {
        this.subTime = subTime;
    }

    @Override
    public String toString() {
        return "ActionInfo{" +
                "id=" + id +
                ", uid='" + uid + '\'' +
                ", title='" + title + '\'' +
                ", atime='" + atime + '\'' +
                ", atype=" + atype +
                ", subTime=" + subTime +
                '}';
    }
}
