/*
 * Plain data holder for four boolean recall flags and an integer probabilityOfWinning, read and
 * written through getters and setters and held in MainConfig's vipConfig field. Nothing is
 * validated: unset flags stay false and the integer stays 0.
 */
package com.melbeno.ptu;

public class VipConfig {
    private boolean xiaomiIsRecallPaySub;

    private boolean huaweiIsRecallPaySub;

    private boolean xiaomiIsCloseVipRecall;
    private boolean huaweiIsCloseVipRecall;
    /**
     * Returns probabilityOfWinning exactly as set. No range is enforced, so callers must handle
     * any int, including negatives.
     */
    public  int     getProbabilityOfWinning(){return this.probabilityOfWinning;}
    private int probabilityOfWinning;

    public boolean getHuaweiIsRecallPaySub(){
        return this.huaweiIsRecallPaySub;
    }
    public boolean getHuaweiIsCloseVipRecall(){
        return this.huaweiIsCloseVipRecall;
    }
    public boolean getXiaomiIsCloseVipRecall(){
        return this.xiaomiIsCloseVipRecall;
    }
    public boolean getXiaomiIsRecallPaySub(){
        return this.xiaomiIsRecallPaySub;
    }
    public void setHuaweiIsRecallPaySub(boolean value) {
        this.huaweiIsRecallPaySub = value;
    }
    public void setHuaweiIsCloseVipRecall(boolean value) {
        this.huaweiIsCloseVipRecall = value;
    }

    public void setProbabilityOfWinning(int value) {
        this.probabilityOfWinning = value;
    }

    public void setXiaomiIsCloseVipRecall(boolean value) {
        this.xiaomiIsCloseVipRecall = value;
    }

    public void setXiaomiIsRecallPaySub(boolean value) {
        this.xiaomiIsRecallPaySub = value;
    }

    @Override
    public String toString(){
        // Lists all five fields on one line; MainConfig.toString embeds this text for its
        // vipConfig part.
        return "VipConfig{" +
                "xiaomiIsRecallPaySub=" + xiaomiIsRecallPaySub +
                ", hauweiIsRecallPaySub=" + huaweiIsRecallPaySub +
                ", xiaomiIsCloseVipRecall=" + xiaomiIsCloseVipRecall +
                ", huaweiIsCloseVipRecall=" + huaweiIsCloseVipRecall +
                ", ProbabilityOfWinning=" + probabilityOfWinning +
                '}';
    }
}
