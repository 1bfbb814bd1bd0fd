/* Stand-in for Android's runtime in app_process (see android/os/Process.java): the stat fields the root helper reads. */
package android.system;

public final class StructStat {
    public final int st_mode;
    public final int st_uid;
    public final int st_gid;

    public StructStat(int mode, int uid, int gid) {
        st_mode = mode;
        st_uid = uid;
        st_gid = gid;
    }
}
