package i.a.a.a.n.g;

public class e_2 {
}
