// Stand-in for the ad service's ad request, made with its builder: new d_2.a_2().a().
package Xa;

public final class d_2 {

    public static final class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
