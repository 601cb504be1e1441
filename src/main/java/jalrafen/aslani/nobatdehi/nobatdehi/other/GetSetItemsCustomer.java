/*
 * Holds one reservation as plain mutable fields, read and written through accessors that do no
 * checking or conversion. Every value except Persons is kept as text. No constructor fills
 * anything in, so each getter returns null, or 0 for getPersons, until its setter has run.
 */
package jalrafen.aslani.nobatdehi.nobatdehi.other;

/**
 * One reservation made with the provider, as the provider's customer list shows it. Persons is
 * 0 for a man, 1 for a woman, any other value for a booking the provider entered.
 */
public class GetSetItemsCustomer {

    private String Rid;
    private String Uid;
    private String Sid;
    private String Pid;
    private String Day;
    private String Clock;
    private String TimeSrve;
    private String Fname;
    private String Lname;
    /**
     * Persons is the only field that is not text. setPersons stores any int unchanged, so values
     * other than 0 and 1 come back from getPersons exactly as they were set.
     */
    private int Persons;
    private String PNumber;
    private String Area;
    private String City;

    public String getRid() {
        return Rid;
    }

    public void setRid(String rid) {
        Rid = rid;
    }

    public String getUid() {
        return Uid;
    }

    public void setUid(String uid) {
        Uid = uid;
    }

    public void setSid(String sid) {
        Sid = sid;
    }

    public void setPid(String pid) {
        Pid = pid;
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

    public void setClock(String clock) {
        Clock = clock;
    }

    public String getTimeSrve() {
        return TimeSrve;
    }

    public void setTimeSrve(String timeSrve) {
        TimeSrve = timeSrve;
    }

    public String getFname() {
        return Fname;
    }

    public void setFname(String fname) {
        Fname = fname;
    }

    public void setLname(String lname) {
        Lname = lname;
    }

    public int getPersons() {
        return Persons;
    }

    public void setPersons(int persons) {
        Persons = persons;
    }

    public String getPNumber() {
        return PNumber;
    }

    public void setPNumber(String PNumber) {
        // The parameter has the same name as the field, so this. is needed here. A bare PNumber =
        // PNumber would assign the parameter to itself and leave the field null.
        this.PNumber = PNumber;
    }

    public void setArea(String area) {
        Area = area;
    }

    public void setCity(String city) {
        City = city;
    }
}
