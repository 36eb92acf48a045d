/*
 * Retrofit interface of form-encoded POST calls, resolved against the base URL that
 * NetworkClient.initBaseUrl sets. Each method returns an RxJava Observable that emits the response
 * body parsed by the Gson converter. signin sends the credentials with a device uuid, and the
 * simulcast calls send a uuid and token pair.
 */
package com.solriro.streaming.data.network;

import com.solriro.streaming.data.network.model.AuctionKey;
import com.solriro.streaming.data.network.model.EventsResponse;
import com.solriro.streaming.data.network.model.GetDwsTokenResponse;
import com.solriro.streaming.data.network.model.SigninResponse;
import com.solriro.streaming.data.network.model.WebLink;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NetworkApi {

  /**
   * Posts to the site root and returns the raw ResponseBody, so the caller reads the reply itself
   * instead of getting a Gson-parsed model.
   */
  @FormUrlEncoded
  @POST("/")
  Observable<ResponseBody> dwsAuth(@Field("csrf_token") String csrfToken,
                                    @Field("form_id") String formId,
                                    @Field("type_buyers_tool") String typeBuyersTool,
                                    @Field("login") String userName,
                                    @Field("password") String password,
                                    @Field("synchronize") String synchronize,
                                    @Field("synchronize_user_session") String synchronizeUserSession);



  @FormUrlEncoded
  @POST("/api/user/signin")
  Observable<SigninResponse> signin(@Field("domain") String domain,
                                    @Field("login") String mail,
                                    @Field("password") String password,
                                    @Field("uuid") String uuid,
                                    @Field("application") String application,
                                    @Field("version") String version);

  /**
   * Sends the auction id as the form field auctionId and parses the reply as an EventsResponse.
   */
  @FormUrlEncoded
  @POST("/api/simulcast/getLaneCamerasByAuctionKey")
  Observable<EventsResponse> getLaneCamerasByAuctionKey(@Field("uuid") String uuid,
                                                        @Field("token") String token,
                                                        @Field("auctionId") String auctionId);
  /**
   * The method name differs from the path: this calls getAuctionKey and yields an AuctionKey.
   */
  @FormUrlEncoded
  @POST("/api/simulcast/getAuctionKey")
  Observable<AuctionKey> getEventId(@Field("uuid") String uuid,
                                    @Field("token") String token);
  @FormUrlEncoded
  @POST("/api/simulcast/getCsrfToken")
  Observable<GetDwsTokenResponse> getDwsToken(@Field("uuid") String uuid,
                                              @Field("token") String token);

  /**
   * The reply is a JSON array that Gson turns into a list of WebLink for the given lane.
   */
  @FormUrlEncoded
  @POST("/api/simulcast/getWidgetsLinks")
  Observable<List<WebLink>> getWebLinks(@Field("uuid") String uuid,
                                        @Field("token") String token,
                                        @Field("laneId") String laneId);
}
