package i.a.a.a.n.g;

public class b_2 {
}
