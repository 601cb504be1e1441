/*
 * Holds one process-wide String in a static field that any code can read or replace without
 * creating an instance.
 */
package jalrafen.aslani.nobatdehi.nobatdehi.other;

public class Public {
    public static String ProviderName = "";
}
