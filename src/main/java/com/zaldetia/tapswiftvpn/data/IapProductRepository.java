/*
 * Singleton that fetches the product list from the backend and publishes it in products, which
 * VIPProductAdapter observes. loadProducts may be called again at any time; each good answer
 * replaces the value.
 */
package com.zaldetia.tapswiftvpn.data;

import androidx.lifecycle.MutableLiveData;

import com.zaldetia.tapbaselib.api.Response;
import com.zaldetia.tapbaselib.utils.LogUtil;
import com.zaldetia.tapswiftvpn.api.VpnApiClient;
import com.zaldetia.tapswiftvpn.models.IapProduct;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The subscription products offered by the backend.
 */
public class IapProductRepository {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile IapProductRepository instance;

    public final MutableLiveData<List<IapProduct>> products = new MutableLiveData<>();

    public static IapProductRepository getInstance() {
        if (instance == null) {
            synchronized (IapProductRepository.class) {
                if (instance == null) {
                    instance = new IapProductRepository();
                }
            }
        }
        return instance;
    }

    public void loadProducts() {
        VpnApiClient.getInstance().getVpnApi().getProductList().enqueue(new Callback<Response<List<IapProduct>>>() {
            @Override
            public void onResponse(Call<Response<List<IapProduct>>> call, retrofit2.Response<Response<List<IapProduct>>> response) {
                Response<List<IapProduct>> body = response.body();
                // A missing body or non-200 code leaves products at its last value, which is null
                // before the first good answer.
                if (body != null && body.getCode() == 200 && body.getData() != null) {
                    // postValue, so the write works from whatever thread runs the callback; the
                    // value lands on the main thread later.
                    products.postValue(body.getData());
                }
            }

            @Override
            public void onFailure(Call<Response<List<IapProduct>>> call, Throwable t) {
                LogUtil.logInfo("IapProductRepository", "loadProducts failed " + t);
            }
        });
    }
}
