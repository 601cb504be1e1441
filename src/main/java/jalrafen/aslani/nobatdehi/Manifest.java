/*
 * Exposes the package's declared custom permission name as a string constant for use in code.
 */
package jalrafen.aslani.nobatdehi;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="jalrafen.aslani.nobatdehi.permission.C2D_MESSAGE";
    }
}
