package i.a.a.a.n.g;

public class m {
}
