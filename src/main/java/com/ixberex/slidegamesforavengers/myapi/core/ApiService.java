/*
 * Declares Retrofit GET endpoints returned as RxJava Observables; {id} and {page} come from the
 * arguments, and index yields the raw response with an unparsed body.
 */
package com.ixberex.slidegamesforavengers.myapi.core;

import com.ixberex.slidegamesforavengers.myapi.model.DataApi;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface ApiService {

    @GET("feeds/list/{id}/1/public/values?alt=json")
    Observable<DataApi> getData(@Path("id") String id);

    @GET("ApiCS_third/list_produk/{page}")
    Observable<DataApi> getListProduct(@Path("page") int page);

    @GET("index.php")
    Observable<Response<ResponseBody>> index();

}
