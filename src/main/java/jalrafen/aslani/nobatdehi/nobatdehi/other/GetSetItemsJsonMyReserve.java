/*
 * Plain data holder for one reservation row of twelve String fields, each with a getter and setter
 * that store and return the value unchanged. Nothing is validated or derived, so unset fields read
 * back as null and numeric-looking values such as IDs stay as text.
 */
package jalrafen.aslani.nobatdehi.nobatdehi.other;

public class GetSetItemsJsonMyReserve {

    /**
     * The three ID fields are strings, so two equal IDs written differently, such as "7" and "07",
     * do not compare as equal.
     */
    private String RID;
    private String SID;
    private String PID;
    private String Day;
    private String Clock;
    private String Time_Srve;
    private String Title;
    /**
     * This field and its accessors are lowercase (getdescription, setdescription), so code
     * expecting getDescription will not find them.
     */
    private String description;
    private String MNumber;
    private String PNumber;
    private String Address;
    private String UID;

    public String getRID() {
        return RID;
    }

    public void setRID(String RID) {
        this.RID = RID;
    }

    public String getSID() {
        return SID;
    }

    public void setSID(String SID) {
        this.SID = SID;
    }

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
    }

    public String getClock() {
        return Clock;
    }

    /**
     * The parameter name is misspelled, but the explicit this keeps the assignment aimed at the
     * Clock field.
     */
    public void setClock(String Clcok) {
        this.Clock = Clcok;
    }

    public String getTime_Srve() {
        return Time_Srve;
    }

    public void setTime_Srve(String time_Srve) {
        Time_Srve = time_Srve;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getdescription() {
        return description;
    }

    public void setdescription(String description) {
        this.description = description;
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

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }


}
