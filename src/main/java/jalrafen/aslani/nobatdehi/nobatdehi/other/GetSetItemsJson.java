/*
 * Plain data holder of fourteen String fields with one getter and setter each, filled field by
 * field and read back later. No method checks, converts or copies its value, so every getter
 * returns null until its setter has run and returns exactly what was last stored.
 */
package jalrafen.aslani.nobatdehi.nobatdehi.other;

public class GetSetItemsJson {

    /**
     * The two ID fields are kept as text, so comparing them needs equals, not numeric comparison.
     */
    private String ProviderID;
    private String UserID;
    private String Title;
    private String Description;
    /**
     * Four separate image slots rather than a list; an absent image is just a null or whatever
     * text was set, with no slot count recorded.
     */
    private String Image1Url;
    private String Image2Url;
    private String Image3Url;
    private String Image4Url;
    private String MNumber;
    private String PNumber;
    private String License;
    private String Address;
    private String Status;
    /**
     * Location is stored as one unparsed string; any splitting into coordinates happens in the
     * caller.
     */
    private String GPS;

    public String getProviderID() {
        return ProviderID;
    }

    public void setProviderID(String providerID) {
        ProviderID = providerID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getImage1Url() {
        return Image1Url;
    }

    public void setImage1Url(String image1Url) {
        Image1Url = image1Url;
    }

    public String getImage2Url() {
        return Image2Url;
    }

    public void setImage2Url(String image2Url) {
        Image2Url = image2Url;
    }

    public String getImage3Url() {
        return Image3Url;
    }

    public void setImage3Url(String image3Url) {
        Image3Url = image3Url;
    }

    public String getImage4Url() {
        return Image4Url;
    }

    public void setImage4Url(String image4Url) {
        Image4Url = image4Url;
    }

    public String getMNumber() {
        return MNumber;
    }

    public void setMNumber(String MNumber) {
        this.MNumber = MNumber;
    }

    public String getPNumber() {
        return PNumber;
    }

    public void setPNumber(String PNumber) {
        this.PNumber = PNumber;
    }

    public String getLicense() {
        return License;
    }

    public void setLicense(String license) {
        License = license;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * The setter comes before its getter here, unlike the other pairs, but it behaves the same
     * way.
     */
    public void setGPS(String gps) {
        GPS = gps;
    }

    public String getGPS() {
        return GPS;
    }
}
