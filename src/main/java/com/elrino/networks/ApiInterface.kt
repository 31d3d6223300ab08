/*
 * Describes the backend HTTP API as a Retrofit interface, covering accounts, profile, catalogue,
 * cart, orders, payments, wishlist, addresses, support tickets, reviews, notifications,
 * communities and brahmins. Each method only builds an unstarted Call: nothing goes over the
 * network until the caller runs execute or enqueue, and a Call runs once, so a retry needs clone.
 * The interface holds no state. Callers pass the Authorization header on each request where one is
 * declared. Several Kotlin names are overloaded and several paths are shared, so the argument list
 * and query set decide which request is built.
 */
package com.elrino.networks

import com.elrino.data.model.AllTicketResponse
import com.elrino.data.model.BrahminResponse
import com.elrino.data.model.ChatResponse
import com.elrino.data.model.CommonResponse
import com.elrino.data.model.ContactUsResponse
import com.elrino.data.model.CouponResponse
import com.elrino.data.model.CreateReviewResponse
import com.elrino.data.model.CreateTicketResponse
import com.elrino.data.model.EventRequestResponse
import com.elrino.data.model.NoticeResponse
import com.elrino.data.model.NotificationCount
import com.elrino.data.model.NotificationListResponse
import com.elrino.data.model.NotificationReadResponse
import com.elrino.data.model.OrderHistoryResponse
import com.elrino.data.model.PartnersAddsResponse
import com.elrino.data.model.PartnersResponse
import com.elrino.data.model.ReferEarnResponse
import com.elrino.data.model.RequermentResponse
import com.elrino.data.model.ReviewRatingResponse
import com.elrino.data.model.SearchListResponse
import com.elrino.data.model.SetLanguageResponse
import com.elrino.data.model.TicketDetailResponse
import com.elrino.data.model.UpdateCartItemJson
import com.elrino.data.model.WalletResponse
import com.elrino.data.model.WebDataResponse
import com.elrino.data.model.product.ProductItemsResponse
import com.elrino.data.response.AddToCartItemsResponse
import com.elrino.data.response.AddressResponse
import com.elrino.data.response.CartItemsDeleteResponse
import com.elrino.data.response.CartItemsResponse
import com.elrino.data.response.CategoryResponse
import com.elrino.data.response.CommunityEventResponse
import com.elrino.data.response.CommunityResponse
import com.elrino.data.response.CreateAddressResponse
import com.elrino.data.response.HomeStructureResponse
import com.elrino.data.response.LoginResponse
import com.elrino.data.response.LogoutResponse
import com.elrino.data.response.PackageResponse
import com.elrino.data.response.PlaceOrderResponse
import com.elrino.data.response.ProfileResponse
import com.elrino.data.response.PujaRoomDecorResponse
import com.elrino.data.response.PujaVessdesResponse
import com.elrino.data.response.RecentlyViewedProductsResponse
import com.elrino.data.response.SlideResponse
import com.elrino.data.response.ads.AdsResponse
import com.elrino.data.response.brahminDetails.BrahminDetailsResponse
import com.elrino.data.response.brahminReview.BrahminReviewResponse
import com.elrino.data.response.brahminReview.createReview.CreateBrahminReview
import com.elrino.data.response.createBrahmin.BrahminCreateResponse
import com.elrino.data.response.createBrahmin.request.BrahminCreateRequest
import com.elrino.data.response.emailInvoice.EmailInvoiceResponse
import com.elrino.data.response.payment.PaymentResponse
import com.elrino.data.response.pujaType.PujaTypeResponse
import com.elrino.data.response.socialLoginReferral.SocialLoginReferralResponse
import com.elrino.data.response.userDashboard.UserDashboardResponse
import com.elrino.data.response.wishlist.WishlistResponse
import com.elrino.demo.RecentlyViewedProductListResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiInterface {

    /**
     * Every argument is nullable, so for any null value the key is left out of the query string
     * rather than sent blank. For example, a null referral_code yields a signup URL without that
     * key at all. Both device-token keys are declared, so the caller fills the one for its
     * platform and may pass null for the other.
     */
    @POST("signup")
    fun doSignUp(
        @Query("first_name") firstName: String?,
        @Query("last_name") lastName: String?,
        @Query("email") email: String?,
        @Query("mobile") mobile: String?,
        @Query("password") password: String?,
        @Query("device_token_android") device_token_android: String?,
        @Query("device_token_ios") device_token_ios: String?,
        @Query("referral_code") referral_code: String?,
        @Query("lang") lang: String?
    ): Call<LoginResponse>

    /**
     * This shares the Kotlin name getUserDetails with the GET "user" method below. Kotlin chooses
     * between them by argument list: five strings build this POST to login, and a single auth
     * string builds the profile GET. Changing either parameter list can silently move callers to
     * the other overload.
     */
    @POST("login")
    fun getUserDetails(
        @Query("mobile") phone: String?,
        @Query("password") password: String?,
        @Query("device_token_android") device_token_android: String?,
        @Query("device_token_ios") device_token_ios: String?,
        @Query("lang") lang: String?
    ): Call<LoginResponse>

    /**
     * The request sends only the mobile number, and the reply is decoded into the same
     * LoginResponse type used by login and signup.
     */
    @POST("forgot-password")
    fun forgotPassword(
        @Query("mobile") mobile: String?
    ): Call<LoginResponse>
    /**
     * Mobile, otp and the new password travel together in one POST. A null value drops its key,
     * and the server receives the request without it; nothing on this side stops such a call.
     */
    @POST("reset-password")
    fun resetPassword(
        @Query("mobile") mobile: String?,
        @Query("otp") otp: String?,
        @Query("password") password: String?
    ): Call<LoginResponse>

    //userDetails
    @GET("user")
    fun getUserDetails(
        @Header("Authorization") auth: String?
    ): Call<ProfileResponse>

    //categoryProducts
    @GET("products")
    fun getPujaItemsList(
        @Header("Authorization") auth: String,
        @Query("section_name") sectionName: String?,
        @Query("sort_by") sortBy: String?,
        @Query("min_rating") minRating: Int?,
        @Query("availability") availability: String?,
        @Query("min_price") min_price: String?,
        @Query("max_price") max_price: String?,
        @Query("min_discount") min_discount: String?
    ): Call<ProductItemsResponse>

    /**
     * The page number is typed as a String here, while most other paged endpoints use Int. Either
     * way Retrofit writes it as text: page "2" becomes brahmins?page=2, and null leaves the query
     * off.
     */
    @GET("brahmins")
    fun getBrahmins(
        @Header("Authorization") auth: String,
        @Query("page") page: String?
    ): Call<BrahminResponse>


    //categories
    @GET("categories")
    fun getCategories(): Call<CategoryResponse>

    //packages
    @GET("packages")
    fun getAllPackageItemsList(): Call<PackageResponse>

    //getUserDashboardData
    @GET("dashboard")
    fun getUserDashboardData(
        @Header("Authorization") auth: String
    ): Call<UserDashboardResponse>


    //getOrderHistory
    @GET("orders")
    fun getOrderHistory(
        @Header("Authorization") auth: String?,
        @Query("page") page: Int?
    ): Call<OrderHistoryResponse>

    //getNotificationsData
    @GET("notifications")
    fun getNotificationsData(
        @Header("Authorization") auth: String?,
        @Query("page") page: Int?
    ): Call<NotificationListResponse>

    //getNotiCount
    @GET("counter")
    fun getNotiCount(
        @Header("Authorization") auth: String
    ): Call<NotificationCount>


    //getNotificationsReadData
    @GET("mark-read")
    fun getNotificationsReadData(
        @Header("Authorization") auth: String?,
        @Query("notification_id") notification_id: Int?
    ): Call<NotificationReadResponse>

    //getSocialUserDetails
    @POST("social-login")
    fun getSocialUserDetails(
        @Query("name") name: String,
        @Query("email") email: String?,
        @Query("mobile") mobile: String?,
        @Query("login_type") login_type: String,
        @Query("login_id") login_id: String,
        @Query("device_token_android") device_token_android: String?,
        @Query("device_token_ios") device_token_ios: String?,
        @Query("lang") lang: String?
    ): Call<LoginResponse>

    //sendSocialLoginReferral
    @POST("social-login-referral")
    fun sendSocialLoginReferral(
        @Header("Authorization") auth: String,
        @Query("referral_code") referralCode: String
    ): Call<SocialLoginReferralResponse>

    //getProfileUpdatedDetails
    @POST("user/edit-profile")
    fun getProfileUpdatedDetails(
        @Query("mobile") mobile: String?,
        @Query("email") email: String?,
        @Query("otp") otp: String?,
        @Query("step") step: String?
    ): Call<ProfileResponse>

    //updateProfileData
    @Multipart
    @POST("user/edit-profile")
    fun updateProfileData(
        @Header("Authorization") auth: String?,
        @Part("email") email: RequestBody,
        @Part photo: MultipartBody.Part?,
        @Part("step") step: RequestBody
    ): Call<ProfileResponse>


    //generateOTPData
    @Multipart
    @POST("user/edit-profile")
    fun generateOtp(
        @Header("Authorization") auth: String?,
        @Part("mobile") mobile: RequestBody,
        @Part("email") email: RequestBody,
        @Part photo: MultipartBody.Part?,
        @Part("step") step: RequestBody
    ): Call<ProfileResponse>


    //updateProfileDataWithStep
    @Multipart
    @POST("user/edit-profile")
    fun updateProfileDataWithStep(
        @Header("Authorization") auth: String?,
        @Part("mobile") mobile: RequestBody,
        @Part("email") email: RequestBody,
        @Part photo: MultipartBody.Part?,
        @Part("otp") otp: RequestBody,
        @Part("step") step: RequestBody
    ): Call<ProfileResponse>

    //getAddress
    @GET("user/addresses")
    fun getAddress(
        @Header("Authorization") auth: String,
    ): Call<AddressResponse>
    //getAllTicket
    @GET("tickets")
    fun getAllTicket(
        @Header("Authorization") auth: String,
        @Query("order_id") order_id: String?,
        @Query("page") page: Int?
    ): Call<AllTicketResponse>


    //getTicketDetails
    @GET("tickets/{id}")
    fun getTicketDetails(
        @Header("Authorization") auth: String,
        @Path("id") id: String,
    ): Call<TicketDetailResponse>


    @Multipart
    @POST("tickets/{ticketId}")
    fun replyInTicket(
        @Header("Authorization") auth: String,
        @Path("ticketId") id: String,
        @Part("message") message: RequestBody?,
        @Part file: Array<MultipartBody.Part?>?
    ): Call<TicketDetailResponse>


//getCategoryPujaItemsList
    @GET("products")
    fun getCategoryPujaItemsList(
        @Header("Authorization") auth: String,
        @Query("category_id") categoryId: Int?,
        @Query("sort_by") sortBy: String?,
        @Query("min_rating") minRating: Int?,
        @Query("availability") availability: String?,
        @Query("min_price") min_price: String?,
        @Query("max_price") max_price: String?,
        @Query("min_discount") min_discount: String?
    ): Call<ProductItemsResponse>
  //getSearchData
    @GET("products")
    fun getSearchData(
        @Header("Authorization") auth: String,
        @Query("type") type: String?,
        @Query("search") search: String?,
        @Query("sort_by") sortBy: String?,
        @Query("min_rating") minRating: Int?,
        @Query("availability") availability: String?,
        @Query("min_price") min_price: String?,
        @Query("max_price") max_price: String?,
        @Query("min_discount") min_discount: String?
    ): Call<ProductItemsResponse>



    /**
     * This overload sends no Authorization header. It builds the same related-products request as
     * the overload below, minus the header, and Kotlin tells the two apart by whether the first
     * argument is a String auth value. A null product_id or page leaves that key out of the query.
     */
    @GET("related-products")
    fun getRelatedProducts(
        @Query("product_id") productId: Int?,
        @Query("page") page: Int?
    ): Call<ProductItemsResponse>

    /**
     * This overload differs from the one above only by the required Authorization header. Both
     * decode into ProductItemsResponse, so callers can switch between them without changing how
     * they read the result.
     */
    @GET("related-products")
    fun getRelatedProducts(
        @Header("Authorization") auth: String,
        @Query("product_id") productId: Int?,
        @Query("page") page: Int?
    ): Call<ProductItemsResponse>

    //getWishlistData
    @GET("wishlists")
    fun getWishlistData(
        @Header("Authorization") auth: String,
        @Query("page") page: Int?
    ): Call<WishlistResponse>

    //addToWishlistData
    @POST("wishlists")
    fun addToWishlistData(
        @Header("Authorization") auth: String,
        @Query("product_id") id: Int?
    ): Call<WishlistResponse>

    //addressDataAdd
    @POST("user/addresses")
    fun addAddress(
        @Header("Authorization") auth: String?,
        @Query("default") default: String?,
        @Query("name") name: String?,
        @Query("street") street: String?,
        @Query("street2") street2: String?,
        @Query("city") city: String?,
        @Query("state") state: String?,
        @Query("country") country: String?,
        @Query("zip") zip: String?,
        @Query("landmark") landmark: String?,
        @Query("address_type") address_type: String?,
        @Query("mobile") mobile: String?,
        @Query("latitude") latitude: String?,
        @Query("longitude") longitude: String?
    ): Call<CreateAddressResponse>

    //addressDataEdit
    @PUT("user/addresses/{id}")
    fun editAddress(
        @Header("Authorization") auth: String?,
        @Path("id") id: String?,
        @Query("default") default: String?,
        @Query("name") name: String?,
        @Query("street") street: String?,
        @Query("street2") street2: String?,
        @Query("city") city: String?,
        @Query("state") state: String?,
        @Query("country") country: String?,
        @Query("zip") zip: String?,
        @Query("landmark") landmark: String?,
        @Query("address_type") address_type: String?,
        @Query("mobile") mobile: String?,
        @Query("latitude") latitude: String?,
        @Query("longitude") longitude: String?
    ): Call<CreateAddressResponse>

    //getSlides
    @GET("slides")
    fun getSlides(
        @Query("section_name") sectionName: String?
    ): Call<SlideResponse>

    //getRecentlyViewedProducts
    @GET("recently-viewed-products")
    fun getRecentlyViewedProducts(
        @Header("Authorization") auth: String,
    ): Call<RecentlyViewedProductListResponse>

    /**
     * This overload adds page_name to the recently-viewed request. A null page_name builds exactly
     * the same URL as the one-argument overload above, so the two differ on the wire only when a
     * page name is given.
     */
    @GET("recently-viewed-products")
    fun getRecentlyViewedProducts(
        @Header("Authorization") auth: String,
        @Query("page_name") page_name: String?,
    ): Call<RecentlyViewedProductListResponse>

    /**
     * The product id is a non-null Int and always appears in the query, for example product_id=42.
     * This overload has no Authorization header. It posts to the same path as the overload below,
     * and Kotlin picks between them by argument count.
     */
    @POST("recently-viewed-products")
    fun saveRecentlyViewedProducts(
        @Query("product_id") id: Int,
    ): Call<RecentlyViewedProductsResponse>

    /**
     * This overload is identical to the one above except for the Authorization header. A caller
     * that wants the view recorded against a signed-in user needs this one, because the other
     * sends no credentials.
     */
    @POST("recently-viewed-products")
    fun saveRecentlyViewedProducts(
        @Header("Authorization") auth: String,
        @Query("product_id") id: Int,
    ): Call<RecentlyViewedProductsResponse>

    //deleteAddress
    @DELETE("user/addresses/{id}")
    fun deleteAddress(
        @Header("Authorization") auth: String,
        @Path("id") id: String?,
    ): Call<CreateAddressResponse>

    //deleteWishlistData
    @DELETE("wishlists/{id}")
    fun deleteWishlistData(
        @Header("Authorization") auth: String,
        @Path("id") id: Int?,
    ): Call<WishlistResponse>

    //getHomeStructureData
    @GET("settings")
    fun getHomeStructureData(
        @Header("Authorization") auth: String,
        @Query("section_page") section_page: String?
    ): Call<HomeStructureResponse>


    //getPartners
    @GET("partners")
    fun getPartners(
    ): Call<PartnersResponse>


    //getPartnerAddsData
    @GET("partners/{id}/ads")
    fun getPartnerAdds(
        @Header("Authorization") auth: String?,
        @Path("id") id: Int
    ): Call<PartnersAddsResponse>
    /**
     * The ads request sends no Authorization header, and section_name is its only filter. A null
     * section name requests the ads path with no query string at all.
     */
    @GET("ads")
    fun getAds(
        @Query("section_name") sectionName: String?

    ): Call<AdsResponse>


    //getBrahminsDetails
    @GET("get-brahmin")
    fun getBrahminsDetails(
        @Header("Authorization") auth: String?
    ): Call<BrahminDetailsResponse>

    /**
     * This overload adds a non-null id query to the same get-brahmin path. Without it, the
     * one-argument overload above sends only the header, so the two requests differ solely by the
     * presence of id.
     */
    @GET("get-brahmin")
    fun getBrahminsDetails(
        @Header("Authorization") auth: String?,
        @Query("id") id: Int
    ): Call<BrahminDetailsResponse>

    //applyCoupon
    @POST("apply-coupon")
    fun applyCoupon(
        @Header("Authorization") auth: String?,
        @Query("mode") mode: String?,
        @Query("product_id") product_id: String?,
        @Query("coupon_code") coupon_code: String?,
        @Query("quantity") quantity: String?
    ): Call<CouponResponse>
    //pujaTypeData
    @GET("pujas")
    fun getPujaType(
        @Header("Authorization") auth: String?
    ): Call<PujaTypeResponse>
    ////placeOrderData
    @POST("orders")
    fun placeOrder(
        @Header("Authorization") auth: String?,
        @Query("default_address_id") default_address_id: String?,
        @Query("mode") mode: String?,
        @Query("product_id") product_id: String?,
        @Query("quantity") quantity: String?,
        @Query("use_wallet") useWallet: Int?,
        @Query("coupon_code") coupon_code: String?,
        @Query("payment_mode") payment_mode: String
    ): Call<PlaceOrderResponse>

    ////createBrahmins
    @POST("brahmins")
    fun createBrahmins(
        @Header("Authorization") auth: String?,
        @Body data: BrahminCreateRequest?
    ): Call<BrahminCreateResponse>

    ////retryPayment
    @POST("orders")
    fun retryPayment(
        @Header("Authorization") auth: String?,
        @Query("mode") mode: String?,
        @Query("order_id") order_id: String?,
        @Query("use_wallet") useWallet: Int?,
        @Query("payment_mode") payment_mode: String?
    ): Call<PlaceOrderResponse>

    ////payPayment
    @POST("payment-status")
    fun payPayment(
        @Header("Authorization") auth: String?,
        @Query("order_id") orderId: Int,
        @Query("payment_status") paymentStatus: String,
        @Query("payment_transaction_id") paymentTransactionId: String
    ): Call<PaymentResponse>



    ///userLogout///
    @POST("logout")
    fun userLogout(
        @Header("Authorization") auth: String?
    ): Call<LogoutResponse>

    ////getPujaVessdesList///
    @GET("products")
    fun getPujaVessdesList(
        @Query("section_name") sectionName: String?
    ): Call<PujaVessdesResponse>

    /**
     * This builds the same GET products?section_name=... request as getPujaVessdesList and
     * getPujaItemsList. Only the declared return type differs, so the converter decodes one
     * response shape into PujaRoomDecorResponse here. A field added to one response class has no
     * effect on the others.
     */
    @GET("products")
    fun getPujaRoomDecorList(
        @Query("section_name") sectionName: String?
    ): Call<PujaRoomDecorResponse>


    ////setLang///
    @GET("set-language")
    fun setLang(
        @Header("Authorization") auth: String,
        @Query("lang") lang: String?,
    ): Call<SetLanguageResponse>

    ////createReview///
    @POST("product-review")
    fun createReview(
        @Header("Authorization") auth: String?,
        @Query("review") review: String?,
        @Query("product_id") product_id: String?,
        @Query("rating") rating: String?,
        @Query("title") title: String?,
    ): Call<CreateReviewResponse>
    ////editReview///
    @PUT("product-review/{id}")
    fun editReview(
        @Header("Authorization") auth: String?,
        @Path("id") id: String?,
        @Query("can_edit") can_edit: Boolean?,
        @Query("review") review: String?,
        @Query("rating") rating: String?,
        @Query("title") title: String?,
    ): Call<CreateReviewResponse>

    ////room-decor-request
    @POST("room-decor-request")
    fun roomDecor(
        @Header("Authorization") auth: String,
        @Query("name") name: String?,
        @Query("mobile") mobile: String?,
        @Query("email") email: String?,
        @Query("product_id") product_id: String?,
        @Query("call_time") call_time: String?,
    ): Call<CommonResponse>

    ////getReviewData///
    @GET("product-review")
    fun getReviewData(
        @Header("Authorization") auth: String?,
        @Query("product_id") product_id: String?,
        @Query("sorting") sorting: String?,
        @Query("limit") limit: Int?,
        @Query("page") page: Int?,
    ): Call<ReviewRatingResponse>

    ////contact-us///
    @POST("contact-us")
    fun contactUs(
        @Header("Authorization") auth: String?,
        @Query("name") name: String?,
        @Query("mobile") mobile: String?,
        @Query("message") message: String?,
        @Query("email") email: String?,
    ): Call<ContactUsResponse>

    ////getChat///
    @GET("chat")
    fun getChat(
        @Header("Authorization") auth: String?,
    ): Call<ChatResponse>
    ////getCommunities///
    @GET("communities")
    fun getCommunities(
    ): Call<CommunityResponse>
    ////getCommunitiesList///
    @GET("community-list")
    fun getCommunitiesList(
    ): Call<CommunityResponse>

    ////getCommunityEvents///
    @GET("events")
    fun getCommunityEvents(
        @Query("community_id") id: Int,
        @Query("search") search: String?,
    ): Call<CommunityEventResponse>

    ////getRefer///
    @GET("refer-earn")
    fun getRefer(
        @Header("Authorization") auth: String?,
    ): Call<ReferEarnResponse>


    /**
     * Here the query key page carries a String instead of the Int page number used by the paged
     * endpoints. The value is sent as written; a null value drops it and requests the bare path.
     */
    @GET("pages")
    fun getWebData(
        @Header("Authorization") auth: String?,
        @Query("page") page: String?,
    ): Call<WebDataResponse>


    ////getCartItemsData///
    @GET("carts")
    fun getAllCartItemsList(
        @Header("Authorization") auth: String?,
    ): Call<CartItemsResponse>

    ////addToCart///
    @POST("carts")
    fun addToCart(
        @Header("Authorization") auth: String?,
        @Query("product_id") productId: Int?,
        @Query("quantity") quantity: Int?
    ): Call<AddToCartItemsResponse>


    ////updateCartItems///
    @PUT("carts/{id}")
    fun updateCartItems(
        @Header("Authorization") auth: String?,
        @Header("Content-Type") contentType: String?,
        @Path("id") id: Int?,
        @Body quantity: UpdateCartItemJson?
    ): Call<AddToCartItemsResponse>

    ////deleteCartItems///
    @DELETE("carts/{id}")
    fun deleteCartItems(
        @Header("Authorization") auth: String?,
        @Path("id") id: Int?,
    ): Call<CartItemsDeleteResponse>

    ///getCommunitySpecialEvents
    @GET("events")
    fun getCommunitySpecialEvents(
    ): Call<CommunityEventResponse>
    ////createEventRequest///
    @POST("request-special-events")
    fun createEventRequest(
        @Header("Authorization") auth: String?,
        @Query("name") name: String?,
        @Query("phone") phone: String?,
        @Query("email") email: String?,
        @Query("subject") subject: String?,
        @Query("description") description: String?
    ): Call<EventRequestResponse>

    ////getNotice///
    @GET("notice")
    fun getNotice(
    ): Call<NoticeResponse>
    ////getTransactionsData///
    @GET("wallet-transactions")
    fun getTransactionsData(
        @Header("Authorization") auth: String?,
        @Query("page") page: Int?,
        @Query("tab") tab: String?,
        @Query("from_date") from_date: String?,
        @Query("to_date") to_date: String?,
    ): Call<WalletResponse>

    ////getSearchList///
    @GET("autocomplete")
    fun getSearchList(
        @Header("Authorization") auth: String,
    ): Call<SearchListResponse>



    ////brahminRequerment///
    @POST("brahmin-requirements")
    fun brahminRequerment(
        @Header("Authorization") auth: String,
        @Query("name") name: String?,
        @Query("mobile") mobile: String?,
        @Query("address") address: String?,
        @Query("event_type") event_type: String?,
        @Query("event_date") event_date: String?,
        @Query("event_time") event_time: String?
    ): Call<RequermentResponse>

//getBrahminReview
    @GET("brahmins/{id}/reviews")
    fun getBrahminReview(
        @Header("Authorization") auth: String?,
        @Path("id") id: Int,
        @Query("page") page: Int,
        @Query("sort_by") sortBy: String?,
        @Query("brahmin_page") brahminPage: Int
    ): Call<BrahminReviewResponse>

    /**
     * The path id and the rating are non-null Ints, so both are always sent. For example, id 7 and
     * rating 4 post to brahmins/7/reviews?rating=4. The title and review keys are dropped when
     * null. The reply is decoded into CreateBrahminReview, which is a different type from the
     * review list returned by the GET on the same path.
     */
    @POST("brahmins/{id}/reviews")
    fun createBrahminReview(
        @Header("Authorization") auth: String,
        @Path("id") id: Int,
        @Query("title") title: String?,
        @Query("review") review: String?,
        @Query("rating") rating: Int
    ): Call<CreateBrahminReview>


    @Multipart
    @POST("tickets")
    fun createTicket(
        @Header("Authorization") auth: String?,
        @Part("message") message: RequestBody?,
        @Part("subject") subject: RequestBody?,
        @Part file: Array<MultipartBody.Part>?,
        @Part("order_id") order_id: RequestBody?
    ): Call<CreateTicketResponse>


    /**
     * orderId is a non-null Int and is always present in the query. When email is null, the
     * request carries only the order id.
     */
    @POST("orders/email-invoice")
    fun createEmailInvoice(
        @Header("Authorization") auth: String?,
        @Query("order_id") orderId: Int,
        @Query("email") email: String?
    ): Call<EmailInvoiceResponse>

}
