/*
 * Maps the data field of a ResponseV4 wrapper onto one Favourite. Both code 0 and code 200 count
 * as success. Any other code is forwarded to onFailure with the wrapper's message.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import in.dormeno.model.bean.Favourite;
import in.dormeno.model.bean.ResponseV4;

public abstract class FavouriteListener extends ResponseV4Handler {
    public abstract void onSuccess(Favourite t);

    @Override
    public final void onResponseV4(ResponseV4 responseV4) {
        // A null wrapper or empty data is reported as onFailure(-1, "") before the code is
        // examined, even if the code would signal success.
        if (responseV4 == null || TextUtils.isEmpty(responseV4.getData())) {
            onFailure(-1, "");
            return;
        }

        if (responseV4.getCode() == 0 || responseV4.getCode() == 200) {
            onSuccess(JSON.parseObject(responseV4.getData(), Favourite.class));
        } else {
            onFailure(responseV4.getCode(), responseV4.getMsg());
        }
    }
}
