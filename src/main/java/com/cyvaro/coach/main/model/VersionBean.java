/*
 * Plain holder for one version check result: version id and number text, description, remark,
 * download URL and size, added time, and a required flag. MainPresenterImp passes it to
 * MainActivity, which logs it with toString and hands SourceUrl and the parsed VersionNO to
 * UpdateAppUtil.
 */
package com.cyvaro.coach.main.model;

public class VersionBean {

    /**
     * 功能说明:版本更新
     */

        private String AddTime;
        private String Description;
        private boolean IsRequired;
        private String Remark;
        private int SourceSize;
        private String SourceUrl;
        private int VersionID;
        /**
         * Kept as text, but MainActivity parses it with Integer.parseInt, so a value like "3"
         * works while "1.2" or null throws.
         */
        private String VersionNO;

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public int getVersionID() {
            return VersionID;
        }

        public void setVersionID(int VersionID) {
            this.VersionID = VersionID;
        }

        public String getVersionNO() {
            return VersionNO;
        }

        public void setVersionNO(String VersionNO) {
            this.VersionNO = VersionNO;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getSourceUrl() {
            return SourceUrl;
        }

        public void setSourceUrl(String SourceUrl) {
            this.SourceUrl = SourceUrl;
        }

        public int getSourceSize() {
            return SourceSize;
        }

        public void setSourceSize(int SourceSize) {
            this.SourceSize = SourceSize;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String AddTime) {
            this.AddTime = AddTime;
        }

        public boolean isIsRequired() {
            return IsRequired;
        }

        public void setIsRequired(boolean IsRequired) {
            this.IsRequired = IsRequired;
        }

    @Override
    public String toString() {
        // Lists every field except Remark; MainActivity logs this string when a version arrives.
        return "VersionBean{" +
                "VersionID=" + VersionID +
                ", VersionNO='" + VersionNO + '\'' +
                ", Description='" + Description + '\'' +
                ", SourceUrl='" + SourceUrl + '\'' +
                ", SourceSize=" + SourceSize +
                ", AddTime='" + AddTime + '\'' +
                ", IsRequired=" + IsRequired +
                '}';
    }
}
