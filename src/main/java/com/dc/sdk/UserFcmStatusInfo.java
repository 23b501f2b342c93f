/*
 * Carries one user's anti-addiction and real-name status as a plain data holder. Each getter and
 * setter stores and returns its value unchanged, with no checks and no derived values. Several
 * flags and limits start at false or zero explicitly. isPlayableOnTheDay, isLtMinimumAge and the
 * two control timestamps start at the Java defaults of 0 or false, and controlDateDetails starts
 * null.
 */
package com.dc.sdk;

public class UserFcmStatusInfo {
    /**
     * 是否需要采集用户活跃数据
     */
    private boolean isNeedCollectUserActiveData=false;
    /**
     * 当天是否可游玩
     */
    private int isPlayableOnTheDay;
    /**
     * 是否执行防沉迷
     */
    private boolean isNeedFcm=false;

    /**
     * 控制防沉迷的方式
     */
    private int controlAuthentication=0;


    /**
     * 防沉迷控制效果
     */
    private int controlEffect=0;
    /**
     * 实名状态下，玩家是否未达到最低年龄
     */
    private boolean isLtMinimumAge;
    /**
     * 实名认证状态
     */
    private int authenticationStatus=0;

    /**
     * 实名认证状态下是否进行限制
     */
    private boolean isLimitInAuthentication=false;


    /**
     * Stored as any int, negative values included, since no setter checks its range; it stays 0
     * until set.
     */
    private int realAge=0;

    /**
     * 持续时间阙值
     */
    private int durationThreshold=0;
    /**
     * 已经使用时间
     */
    private int usedDuration=0;

    /**
     * 防沉迷时间范围开始时间戳
     */
    private long controlStartTime;

       /**
    *防沉迷时间范围结束时间戳
    */
       private long controlEndTime;

    /**
     * 控制时间段详情
     */
    private String controlDateDetails;


    /**
     * 单笔支付限额
     */
    private int singlePaymentLimit =0;

    /**
     * 月度支付限额
     */
    private int monthlyPaymentLimit=0;

    /**
     * Kept as a raw string; nothing here parses or validates it.
     */
    public String getControlDateDetails() {
        return controlDateDetails;
    }

    public void setControlDateDetails(String controlDateDetails) {
        this.controlDateDetails = controlDateDetails;
    }

    public boolean isNeedCollectUserActiveData() {
        return isNeedCollectUserActiveData;
    }

    /**
     * Boolean setters drop the is prefix of their field, following the bean form that pairs them
     * with the is-getters.
     */
    public void setNeedCollectUserActiveData(boolean needCollectUserActiveData) {
        isNeedCollectUserActiveData = needCollectUserActiveData;
    }

    /**
     * The field is an int despite its is prefix, so it is read through getIsPlayableOnTheDay
     * rather than an is-getter.
     */
    public int getIsPlayableOnTheDay() {
        return isPlayableOnTheDay;
    }

    public void setIsPlayableOnTheDay(int isPlayableOnTheDay) {
        this.isPlayableOnTheDay = isPlayableOnTheDay;
    }

    public int getControlEffect() {
        return controlEffect;
    }

    public void setControlEffect(int controlEffect) {
        this.controlEffect = controlEffect;
    }

    public int getAuthenticationStatus() {
        return authenticationStatus;
    }

    public void setAuthenticationStatus(int authenticationStatus) {
        this.authenticationStatus = authenticationStatus;
    }

    public boolean isLimitInAuthentication() {
        return isLimitInAuthentication;
    }

    public void setLimitInAuthentication(boolean limitInAuthentication) {
        isLimitInAuthentication = limitInAuthentication;
    }

    public boolean isLtMinimumAge() {
        return isLtMinimumAge;
    }

    public void setLtMinimumAge(boolean ltMinimumAge) {
        isLtMinimumAge = ltMinimumAge;
    }

    public int getRealAge() {
        return realAge;
    }

    public void setRealAge(int realAge) {
        this.realAge = realAge;
    }

    public boolean isNeedFcm() {
        return isNeedFcm;
    }

    public void setNeedFcm(boolean needFcm) {
        isNeedFcm = needFcm;
    }

    public int getControlAuthentication() {
        return controlAuthentication;
    }

    public void setControlAuthentication(int controlAuthentication) {
        this.controlAuthentication = controlAuthentication;
    }

    public int getDurationThreshold() {
        return durationThreshold;
    }

    public void setDurationThreshold(int durationThreshold) {
        this.durationThreshold = durationThreshold;
    }

    /**
     * Threshold and used duration are stored separately; nothing here compares them or keeps one
     * below the other.
     */
    public int getUsedDuration() {
        return usedDuration;
    }

    public void setUsedDuration(int usedDuration) {
        this.usedDuration = usedDuration;
    }

    public long getControlStartTime() {
        return controlStartTime;
    }

    /**
     * Start and end timestamps are set independently, and nothing here checks that the start comes
     * before the end.
     */
    public void setControlStartTime(long controlStartTime) {
        this.controlStartTime = controlStartTime;
    }

    public long getControlEndTime() {
        return controlEndTime;
    }

    public void setControlEndTime(long controlEndTime) {
        this.controlEndTime = controlEndTime;
    }

    public int getSinglePaymentLimit() {
        return singlePaymentLimit;
    }

    /**
     * Both payment limits are ints, so no value above Integer.MAX_VALUE can be stored.
     */
    public void setSinglePaymentLimit(int singlePaymentLimit) {
        this.singlePaymentLimit = singlePaymentLimit;
    }

    public int getMonthlyPaymentLimit() {
        return monthlyPaymentLimit;
    }

    public void setMonthlyPaymentLimit(int monthlyPaymentLimit) {
        this.monthlyPaymentLimit = monthlyPaymentLimit;
    }
}
