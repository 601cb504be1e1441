/*
 * Holds one service of a provider as six text fields with plain accessors. The three id accessors
 * use lower-case names (getsid, setpid, getuid and so on), unlike Title, Price and Time. Price and
 * Time are stored as text, so a caller needing numbers must parse them.
 */
package jalrafen.aslani.nobatdehi.nobatdehi.other;

/**
 * One service of a provider; Time is its length in minutes, as text.
 */
public class GetSetItemsJsonService {

    private String sid;
    private String pid;
    private String uid;
    private String Title;
    private String Price;
    private String Time;

    public String getsid() {
        return sid;
    }

    public void setsid(String sid) {
        this.sid = sid;
    }

    public String getpid() {
        return pid;
    }

    public void setpid(String pid) {
        this.pid = pid;
    }

    public String getuid() {
        return uid;
    }

    public void setuid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    /**
     * Returns the text exactly as it was set, for example "30", with no parsing or unit
     * conversion.
     */
    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }
}
