package jalrafen.aslani.nobatdehi.nobatdehi.ReminderAlarm;

/**
 * One appointment reminder: its title, date "d/m/y", time "h:m", repeat settings, whether an alarm
 * is set for it, and the reservation it belongs to.
 */
public class Reminder {
    /**
     * Every field is a String, matching the TEXT columns it is stored in.
     */
    private String mTitle;
    private String mDate;
    private String mTime;
    private String mRepeat;
    private String mRepeatNo;
    private String mRepeatType;
    private String mActive;
    private String mRID;

    /**
     * Arguments come in ReminderDatabase's column order. Instances have no setters, so a changed
     * reminder needs a new instance.
     */
    public Reminder(String Title, String Date, String Time, String Repeat, String RepeatNo, String RepeatType, String Active, String RID) {
        mTitle = Title;
        mDate = Date;
        mTime = Time;
        mRepeat = Repeat;
        mRepeatNo = RepeatNo;
        mRepeatType = RepeatType;
        mActive = Active;
        mRID = RID;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDate() {
        return mDate;
    }

    public String getTime() {
        return mTime;
    }

    public String getRepeat() {
        return mRepeat;
    }

    public String getRepeatNo() {
        return mRepeatNo;
    }

    public String getRepeatType() {
        return mRepeatType;
    }

    public String getActive() {
        return mActive;
    }

    public String getRID() {
        return mRID;
    }
}
