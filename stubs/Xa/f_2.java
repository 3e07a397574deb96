// Stand-in for the ad service's banner view: an empty View of the banner's size that holds its unit
// id and request; nothing is fetched.
package Xa;

import android.content.Context;
import android.view.View;

public class f_2 extends View {
    public e_2 adSize;
    public String adUnitId;
    public d_2 request;

    public f_2(Context context) {
        super(context);
    }

    public void setAdSize(e_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(d_2 request) {
        this.request = request;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(adSize.width * density), widthMeasureSpec),
                resolveSize(Math.round(adSize.height * density), heightMeasureSpec));
    }
}
