/*
 * Mutable set of save options built by ResultSaver, filled in by SaveFragment and read by the
 * SaveListener and SaveImageTask. Format and resolution are each kept as a single flag, and the
 * inverse getters derive the other side. It holds no logic beyond these flags.
 */
package com.melbeno.ptu.ui.save;

public class SaveInfo {

    /**
     * Type code passed back through SaveResultListener.onSaveFinished after a save.
     */
    private int type;
    private int shareVipType;
    private int chooseShareType;
    /**
     * SaveFragment sets this to the current millisecond count, and SaveImageTask passes it on as
     * the file name.
     */
    private String saveName;
    private boolean isJpg;
    private boolean isLowResolution;
    private int bgColor;
    private boolean isDefaultFormat;
    private boolean isDefaultResolution;
    private boolean isSaveAlbum;
    private boolean isCutting;
    private boolean isNoLimit;
    /**
     * Broadcast is on by default and draft and share-only are off until a click path sets them.
     */
    private boolean isSendBroadCast = true;
    private boolean isSaveDraft = false;
    private boolean isShareOnly=false;

    /**
     * Stored and returned for other classes; nothing here invokes it.
     */
    private Runnable saveSuccessCallback;

    public void setSaveDraft(boolean saveDraft) {
        isSaveDraft = saveDraft;
    }

    public void setSaveName(String saveName) {
        this.saveName = saveName;
    }

    public void setSaveSuccessCallback(Runnable saveSuccessCallback) {
        this.saveSuccessCallback = saveSuccessCallback;
    }

    public void setSendBroadCast(boolean sendBroadCast) {
        isSendBroadCast = sendBroadCast;
    }

    public void setShareOnly(boolean shareOnly) {
        isShareOnly = shareOnly;
    }

    public void setShareVipType(int shareVipType) {
        this.shareVipType=shareVipType;
    }

    public void setType(int type) {
        this.type = type;
    }


    public int getBgColor() {
        return bgColor;
    }

    public int getChooseShareType() {
        return chooseShareType;
    }

    public String getSaveName() {
        return saveName;
    }

    public Runnable getSaveSuccessCallback() {
        return saveSuccessCallback;
    }

    public int getShareVipType() {
        return shareVipType;
    }

    public boolean isCutting() {
        return isCutting;
    }

    public boolean isDefaultFormat() {
        return isDefaultFormat;
    }

    public int getType() {
        return type;
    }

    public boolean isDefaultResolution() {
        return isDefaultResolution;
    }

    /**
     * Derived from isLowResolution rather than stored, so the two can never disagree.
     */
    public boolean isHighResolution() {
        return !isLowResolution;
    }

    public boolean isJpg() {
        return isJpg;
    }

    public boolean isLowResolution() {
        return isLowResolution;
    }

    public boolean isNoLimit() {
        return isNoLimit;
    }

    /**
     * Likewise derived from isJpg, so every save is either JPEG or PNG.
     */
    public boolean isPng() {
        return !isJpg;
    }

    public boolean isSaveAlbum() {
        return isSaveAlbum;
    }

    public boolean isSaveDraft() {
        return isSaveDraft;
    }

    public boolean isSendBroadCast() {
        return isSendBroadCast;
    }

    public boolean isShareOnly() {
        return isShareOnly;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setChooseShareType(int chooseShareType) {
        this.chooseShareType = chooseShareType;
    }

    public void setCutting(boolean cutting) {
        isCutting = cutting;
    }

    public void setDefaultFormat(boolean defaultFormat) {
        isDefaultFormat = defaultFormat;
    }

    public void setDefaultResolution(boolean defaultResolution) {
        isDefaultResolution = defaultResolution;
    }

    public void setJpg(boolean jpg) {
        isJpg = jpg;
    }

    public void setLowResolution(boolean lowResolution) {
        isLowResolution = lowResolution;
    }

    public void setNoLimit(boolean noLimit) {
        isNoLimit = noLimit;
    }

    public void setSaveAlbum(boolean saveAlbum) {
        isSaveAlbum = saveAlbum;
    }

    @Override
    public String toString() {
        // Field dump for logging.
        return "SaveInfoBean{" +
                "type=" + type +
                ", shareVipType=" + shareVipType +
                ", chooseShareType=" + chooseShareType +
                ", saveName='" + saveName + '\'' +
                ", isJpg=" + isJpg +
                ", isLowResolution=" + isLowResolution +
                ", bgColor=" + bgColor +
                ", isDefaultFormat=" + isDefaultFormat +
                ", isDefaultResolution=" + isDefaultResolution +
                ", isSaveAlbum=" + isSaveAlbum +
                ", isCutting=" + isCutting +
                ", isNoLimit=" + isNoLimit +
                ", isSendBroadCast=" + isSendBroadCast +
                ", isSaveDraft=" + isSaveDraft +
                ", saveSuccessCallback=" + saveSuccessCallback +
                '}';
    }
}
