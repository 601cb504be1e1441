/*
 * Plain holder for three String values, each with a getter and setter that store and return it
 * unchanged, null until set.
 */
package jalrafen.aslani.nobatdehi.nobatdehi.other;

public class Info_reserve {

    /**
     * The three fields are independent; the accessors appear out of numeric order, but each reads
     * and writes only its own field.
     */
    private String tozih1;
    private String tozih2;
    private String tozih3;


    public String getTozih2() {
        return tozih2;
    }

    public void setTozih2(String tozih2) {
        this.tozih2 = tozih2;
    }


    public String getTozih1() {
        return tozih1;
    }

    public void setTozih1(String tozih1) {
        this.tozih1 = tozih1;
    }

    public String getTozih3() {
        return tozih3;
    }

    public void setTozih3(String tozih3) {
        this.tozih3 = tozih3;
    }

}
