// Stand-in for the in-app update library's state listener, called as g.a.a.a.c by MainActivity.
package g.a.a.a;

public interface c {
    void b();

    void a(int state);
}
