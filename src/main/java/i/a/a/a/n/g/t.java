package i.a.a.a.n.g;

public class t {

    public final e_2 a;

    public final p b;
    public final o c;

    public final m d;

    public final b_2 e;

    public t(long date, e_2 authentication, p request, o response, m session,
                   b_2 listener, f_2 cause,
                   int status, int responseHeadersLength) {
        this.f = date;
        this.a = authentication;
        this.b = request;
        this.c = response;
        this.d = session;
        this.e = listener;
    }


    public final long f;
    /**
     * True only when the stored date is strictly earlier than time; an equal value returns false.
     */
    public boolean a(long time) {
        return f < time;
    }
}
