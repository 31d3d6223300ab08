/*
 * Shows one support ticket's details and its message thread in a chat view, and lets the user
 * reply with text, optionally with images from the gallery. onCreate reads the ticket from the
 * launching intent, fills the header views, styles the ChatView, wires its buttons and then calls
 * getData. getData loads the ticket's messages through the view model and adds each one as a left
 * or right bubble. Text-only replies go straight to reply. With images, the path is: option
 * button, permission check, PermissionGranted, openGallery, onActivityResult, where each picked
 * image is copied, compressed and turned into a multipart part before reply. After a non-null
 * reply result the chat view and pending images are cleared and getData rebuilds the whole thread
 * from the server. The progress dialog is shown before each request and dismissed in that
 * request's observer.
 */
package com.elrino.ui.activity

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.developers.imagezipper.ImageZipper
import com.github.bassaer.chatmessageview.model.Message
import com.github.bassaer.chatmessageview.view.ChatView
import com.elrino.R
import com.elrino.adapter.recycler.ProductPopupImageRecyclerAdapter
import com.elrino.adapter.recycler.TicketImageAdapter
import com.elrino.data.model.CreateTicketData
import com.elrino.data.model.OrderDataItem
import com.github.bassaer.chatmessageview.model.ChatUser
import com.elrino.utils.PermissionResultCallback
import com.elrino.utils.PermissionUtils
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.Util
import com.elrino.viewmodel.HelpChatViewModel
import com.google.android.gms.common.util.IOUtils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Acts as its own permission callback for PermissionUtils and as the tap listener for the ticket's
 * image list.
 */
class HelpChatActivity : AppCompatActivity(), PermissionResultCallback,
    TicketImageAdapter.TicketImageAdapterListener {
    /**
     * Parcel from the "TicketData" extra; its id addresses both the detail and reply requests, and
     * most uses dereference it with !!.
     */
    private var ticketData: CreateTicketData? = null
    /**
     * Request code used by openGallery and matched in onActivityResult.
     */
    private val READ_REQUEST_CODE: Int = 100
    lateinit var myIcon: Bitmap
    lateinit var yourIcon: Bitmap
    /**
     * Both chat users are replaced for every message in getData, so only their id and icon stay
     * fixed.
     */
    var me: ChatUser? = null
    var myId = 0
        private set
    val myName = "Me"
    val yourId = 1
    val yourName = "Admin"
    private var mChatView: ChatView? = null
    var you: ChatUser? = null
    private var itemData: OrderDataItem? = null
    private lateinit var helpChatViewModel: HelpChatViewModel
    private var progressDialog: Dialog? = null
    var permissionUtils: PermissionUtils? = null
    internal var permissions = ArrayList<String>()
    /**
     * Created with this activity as context when the activity object is constructed; it supplies
     * the access token for every request.
     */
    val sharedPreferences = SharedPrefManager.getInstance(this@HelpChatActivity)
    /**
     * Picked image URIs accumulate here and are cleared only after a non-null reply result. If a
     * reply returns null after picking 2 images and the user then picks 1 more, all 3 are sent
     * next time.
     */
    var imageDataList = mutableListOf<Uri>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_chat)
        val toolbar: Toolbar = findViewById(R.id.product_toolbar)
        toolbar.setTitle("")
        setSupportActionBar(findViewById(R.id.product_toolbar))
        val util = Util()
        progressDialog = util.showPopupProgressSpinner(this)
        helpChatViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            .create(
                HelpChatViewModel::class.java
            )

        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        permissions.add(Manifest.permission.CAMERA)
        permissionUtils = PermissionUtils(this, this)
        // Both extras come from the same launching intent.
        val intent: Intent = getIntent()
        ticketData = intent.getParcelableExtra("TicketData")
        val intent1: Intent = getIntent()
        itemData = intent1.getParcelableExtra("OrderDataItem")

        // The activity requires the TicketData extra; without it this dereference throws.
        findViewById<TextView>(R.id.tv_product_name).text = ticketData!!.ticket_no
        findViewById<AppCompatTextView>(R.id.ticketNo).text = ticketData!!.ticket_no
        findViewById<TextView>(R.id.subject).text = ticketData!!.subject
        findViewById<TextView>(R.id.dateText).text = ticketData!!.ticket_date
        findViewById<AppCompatTextView>(R.id.description).text = ticketData!!.message

        // Passing this as listener routes image taps back to onRecyclerItemSelect.
        findViewById<RecyclerView>(R.id.imageList).adapter =
            TicketImageAdapter(ticketData!!.medias, this)

        findViewById<androidx.appcompat.widget.Toolbar>(R.id.product_toolbar).setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        // Both sides use the same bitmap, and every bubble built in getData hides its icon anyway.
        myIcon = BitmapFactory.decodeResource(getResources(), R.drawable.home_icon)
        yourIcon = BitmapFactory.decodeResource(getResources(), R.drawable.home_icon)
        me = ChatUser(myId, myName, myIcon)
        you = ChatUser(yourId, yourName, yourIcon)
        mChatView = findViewById<View>(R.id.chat_view) as ChatView
        mChatView!!.setChatLayoutVisibility(View.VISIBLE)

        mChatView!!.setRightBubbleColor(ContextCompat.getColor(this, R.color.colorPrimary))
        mChatView!!.setLeftBubbleColor(Color.WHITE)
        mChatView!!.setOptionButtonColor(ContextCompat.getColor(this, R.color.colorPrimary))
        mChatView!!.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhiteGray))
        mChatView!!.setSendButtonColor(ContextCompat.getColor(this, R.color.colorPrimary))
        mChatView!!.setSendIcon(R.drawable.ic_action_send)
        mChatView!!.setRightMessageTextColor(Color.WHITE)
        mChatView!!.setLeftMessageTextColor(Color.BLACK)
        mChatView!!.setUsernameTextColor(Color.WHITE)
        mChatView!!.setSendTimeTextColor(Color.WHITE)
        mChatView!!.setDateSeparatorColor(Color.WHITE)
        mChatView!!.setInputTextHint("new message...")
        mChatView!!.setMessageMarginTop(5)
        mChatView!!.setMessageMarginBottom(5)
        mChatView!!.setOnClickSendButtonListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The typed text is sent as a form-encoded body with no image parts.
                    val messageText = mChatView!!.getInputText()
                    val messageBody = messageText.toRequestBody(MultipartBody.FORM)
                    progressDialog!!.show()
                    reply(messageBody, null)
                    // The input is cleared as soon as the request starts, without waiting for the
                    // server's answer.
                    mChatView!!.inputText = ""
                }
            })
        mChatView!!.setOnClickOptionButtonListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Images are only ever sent together with text, since onActivityResult replies
                    // only when the input is non-empty; asking for text first avoids a wasted
                    // pick.
                    if (mChatView!!.getInputText().isEmpty()) {
                        Toast.makeText(
                            this@HelpChatActivity,
                            getString(R.string.provide_msg_then_image),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    } else {
                        // Request code 111 is passed on, but PermissionGranted ignores the code
                        // and always opens the gallery.
                        permissionUtils!!
                            .check_permission(
                                permissions,
                                getString(R.string.permission_required),
                                111
                            )
                    }
                }
            })
        mChatView!!.getMessageView()
            .setOnBubbleClickListener(object : Message.OnBubbleClickListener {
                override fun onClick(message: Message) {
                    // The bubble's picture URL is wrapped in a one-item list so the same slider
                    // dialog used for ticket images can show it.
                    val image = ArrayList<String>()
                    image.add(message.pictureUrl)

                    zoomImage(image)
                }
            })
        // Shown here because getData's observer is what dismisses it.
        progressDialog!!.show()
        getData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes, cancelled picks and missing data fall through with nothing done.
        if (requestCode == READ_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            try {
                // A single pick arrives in data.data, while a multiple pick arrives in clipData.
                // data.data is checked first, so clipData is read only when it is null.
                if (data.data != null) {
                    val dataUri = data.data
                    imageDataList.add(dataUri!!)
                } else {
                    if (data.clipData != null) {
                        val mClipData = data.clipData
                        val count = data.clipData!!.itemCount
                        for (i in 0 until count) {
                            val imageUri = mClipData!!.getItemAt(i).uri
                            imageDataList.add(imageUri)
                        }
                        Log.v("MainActivity", "Selected Images" + imageDataList.size)
                    }
                }

                // The text is read when the picker returns, so whatever the user typed before
                // picking is what is sent.
                val messageBody = mChatView!!.getInputText().toRequestBody(MultipartBody.FORM)
                // Sized to every pending URI, including ones left over from earlier picks, so the
                // array indices match the list indices.
                val imageParts: Array<MultipartBody.Part?>?
                imageParts = arrayOfNulls(imageDataList.size)

                for (index in imageDataList.indices) {
                    // Each image is first copied into the external cache under its own name, then
                    // compressed to quality 50 within 200 by 200 pixels.
                    val file = ImageZipper(this)
                        .setQuality(50)
                        .setMaxWidth(200)
                        .setMaxHeight(200)
                        .compressToFile(
                            File(
                                getFilePathFromURI(
                                    this,
                                    imageDataList[index]
                                )!!
                            )
                        )

                    // If compression yields no file, the body stays null, and so does this slot of
                    // the array.
                    var fileRequestBody: RequestBody? = null
                    if (file != null) {
                        fileRequestBody =
                            RequestBody.create("image/*".toMediaTypeOrNull(), file)
                    }
                    // Parts are named by position, so the third image goes up as "file[2]".
                    imageParts[index] = fileRequestBody?.let {
                        MultipartBody.Part.createFormData(
                            "file[$index]",
                            file.name,
                            it
                        )
                    }
                    Log.d(
                        "imageParts",
                        "---" + imageParts[index]
                    )
                }
                // Without text, nothing is sent and the pending URIs stay in the list for the next
                // attempt.
                if (mChatView!!.getInputText().isNotEmpty())    {
                    progressDialog!!.show()
                    reply(messageBody, imageParts)
                }else{
                    Toast.makeText(
                        this@HelpChatActivity,
                        getString(R.string.provide_your_massage),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }

            } catch (e: IOException) {
                // Errors from the compression and file steps end here. No reply is sent, and the
                // URIs remain pending.
                e.printStackTrace()

                Toast.makeText(this@HelpChatActivity, getString(R.string.error), Toast.LENGTH_SHORT).show()
            }
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Below API 19 this is a plain GET_CONTENT. Otherwise the intent is built as a pick but its
     * action is reset to GET_CONTENT with the openable category and multiple selection allowed,
     * which is why onActivityResult handles clipData.
     */
    private fun openGallery() {
        var intent: Intent
        if ( Build.VERSION.SDK_INT  <  19) {
            intent = Intent(Intent.ACTION_GET_CONTENT)
        } else {     //for Android 4.4 and more versions
             intent = Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            );
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            intent.action = Intent.ACTION_GET_CONTENT
            intent.addCategory(Intent.CATEGORY_OPENABLE)
        }
        // Applied on both branches, so the first branch also limits the picker to images.
        intent.type = "image/*"
        startActivityForResult(intent, READ_REQUEST_CODE)
    }


    /**
     * Called by PermissionUtils once the storage and camera permissions are held.
     */
    override fun PermissionGranted(request_code: Int) {
        openGallery()
    }

    override fun PartialPermissionGranted(request_code: Int, granted_permissions: ArrayList<String>) {

    }

    /**
     * Denial, partial grants and never-ask-again all leave the user on the chat with no gallery.
     */
    override fun PermissionDenied(request_code: Int) {

    }

    override fun NeverAskAgain(request_code: Int) {

    }

    /**
     * The token from preferences is sent with a "Bearer " prefix and the ticket id as a string. A
     * null result only dismisses the dialog and logs.
     */
    fun getData()    {
        val getAccesToken = sharedPreferences.getAccesToken
        helpChatViewModel.getTicketDetails("Bearer $getAccesToken", ticketData!!.id.toString())?.observe(
            this@HelpChatActivity
            , {
                progressDialog!!.dismiss()
                if (it != null) {
                    // The server's message is toasted on every successful load, including each
                    // reload after a reply.
                    Toast.makeText(this@HelpChatActivity, it.message, Toast.LENGTH_LONG).show()
                    (it.data!!).let { data ->
                        for (i in data!!.messages!!.indices)    {
                            // "reply" messages come from the other side and are shown on the left
                            if (data!!.messages!![i].type == "reply")    {
                                // A new ChatUser is built per message so each bubble carries the
                                // sender name from that message, while the id and icon stay fixed
                                // for the left side.
                                you = ChatUser(yourId, data!!.messages!![i].name, yourIcon)
                                // Text bubbles for replies go through receive with
                                // setRight(false), so they are drawn on the left.
                                val message = com.github.bassaer.chatmessageview.model.Message.Builder()
                                    .setUser(you!!)
                                    .setRight(false)
                                    .setText(data!!.messages!![i].message)
                                    .setSendDateTime(data!!.messages!![i].date)
                                    .hideIcon(true)
                                    .build()
                                mChatView!!.receive(message)

                                // Each media URL becomes its own picture bubble after the text
                                // bubble and carries the same date, so a message with 2 images
                                // adds 3 bubbles.
                                if (!data!!.messages!![i].medias.isNullOrEmpty())    {
                                    for (j in data!!.messages!![i].medias!!.indices) {

                                        try {
                                            val message = Message.Builder()
                                                .setUser(you!!)
                                                .setRight(false)
                                                .setText(Message.Type.PICTURE.name)
                                                .setPictureUrl(data!!.messages!![i].medias!![j])
                                                .setType(Message.Type.PICTURE)
                                                .setSendDateTime(data!!.messages!![i].date)
                                                .hideIcon(true)
                                                .build()
                                            //Set to chat view
                                            mChatView!!.receive(message)
                                        } catch (e: IOException) {
                                            println(e)
                                        }

                                    }
                                }
                            }   else    {
                                // Messages of any other type are treated as the user's own and
                                // drawn on the right through send.
                                me = ChatUser(myId, data!!.messages!![i].name, myIcon)
                                val message = com.github.bassaer.chatmessageview.model.Message.Builder()
                                    .setUser(me!!)
                                    .setRight(true)
                                    .setText(data!!.messages!![i].message)
                                    .setSendDateTime(data!!.messages!![i].date)
                                    .hideIcon(true)
                                    .build()
                                mChatView!!.send(message)

                                if (!data!!.messages!![i].medias.isNullOrEmpty())    {
                                    for (j in data!!.messages!![i].medias!!.indices) {

                                        try {
                                            val message = Message.Builder()
                                                .setUser(me!!)
                                            .setRight(true)
                                                .setPictureUrl(data!!.messages!![i].medias!![j])
                                                .setType(Message.Type.PICTURE)
                                                .setText(Message.Type.PICTURE.name)
                                                .setSendDateTime(data!!.messages!![i].date)
                                                .hideIcon(true)
                                                .build()
                                            //Set to chat view
                                            mChatView!!.send(message)
                                        } catch (e: IOException) {
                                            println(e)
                                        }

                                    }
                                }
                                // Cleared after each right-side message, so any draft typed before
                                // the load finished is lost.
                                mChatView!!.setInputText("")
                            }
                        }
                    }
                }
                Log.d("createTicket", "---" + it?.message)
            })
    }

    /**
     * file is null for text-only replies and holds one part per pending image otherwise.
     */
    fun reply(message: RequestBody?, file: Array<MultipartBody.Part?>?)    {
        val getAccesToken = sharedPreferences.getAccesToken
        helpChatViewModel.reply("Bearer $getAccesToken", ticketData!!.id.toString(), message, file)?.observe(
            this@HelpChatActivity
            , {
                progressDialog!!.dismiss()
                if (it != null) {
                    // The thread is wiped before getData reloads it; without this every bubble
                    // would appear twice.
                    mChatView!!.messageView.removeAll()
                    imageDataList.clear()
                    Toast.makeText(this@HelpChatActivity, it.message, Toast.LENGTH_LONG).show()
                    getData()
                }
                Log.d("createTicket", "---" + it?.message)
            })
    }

    /**
     * Example: a URI whose path is /external/images/media/42 gives the name "42" and the copy
     * <external cache>/42. copy reports no failure, so the path is returned whenever a name was
     * found. The result is null only when there is no name.
     */
    fun getFilePathFromURI(context: Context, contentUri: Uri?): String? {
        //copy file and send new file path
        val fileName = getFileName(contentUri)
        if (!TextUtils.isEmpty(fileName)) {
            val copyFile =
                File(getExternalCacheDir().toString() + File.separator.toString() + fileName)
            copy(context, contentUri, copyFile)
            return copyFile.absolutePath
        }
        return null
    }

    fun getFileName(uri: Uri?): String? {
        if (uri == null) return null
        var fileName: String? = null
        val path = uri.path
        // The name is everything after the last slash of the URI path. A path with no slash, or
        // one ending in a slash, gives no usable name.
        val cut = path!!.lastIndexOf('/')
        if (cut != -1) {
            fileName = path.substring(cut + 1)
        }
        return fileName
    }

    /**
     * Streams the content behind srcUri into dstFile, overwriting it. A null input stream returns
     * silently, and IOExceptions are only printed, so the caller cannot tell whether anything was
     * written.
     */
    fun copy(context: Context, srcUri: Uri?, dstFile: File?) {
        try {
            val inputStream: InputStream = context.getContentResolver()
                .openInputStream(srcUri!!) ?: return
            val outputStream: OutputStream = FileOutputStream(dstFile)
            IOUtils.copyStream(inputStream, outputStream)
            inputStream.close()
            outputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * The whole list is shown and position is not used, so the slider always opens on the first
     * image.
     */
    override fun onRecyclerItemSelect(list: List<String>, position: Int) {
        zoomImage(list)
    }

    /**
     * Opens a title-less dialog with a transparent background holding a paging image slider with
     * previous and next buttons.
     */
    fun zoomImage(image: List<String>) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setContentView(R.layout.popup_img_slider)
        val recyclerView: RecyclerView = dialog.findViewById(R.id.popupImageRecyclerView)
        val nextImageButton = dialog.findViewById<ImageButton>(R.id.ib_next)
        val prevImageButton = dialog.findViewById<ImageButton>(R.id.ib_prev)

        // The cast requires callers to pass an ArrayList at runtime. The bubble click builds one,
        // and the ticket adapter's list must also be one.
        recyclerView.adapter = ProductPopupImageRecyclerAdapter(image as ArrayList<String>)
        // PagerSnapHelper makes the list settle on one image at a time, so the first visible
        // position is the current image.
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)

        nextImageButton.setOnClickListener {
            // The cast requires the slider's layout manager to be a LinearLayoutManager.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val position = layoutManager.findFirstVisibleItemPosition()
            // Scrolling stops at the last image: with 3 images on position 2, next does nothing.
            if (position + 1 < layoutManager.itemCount) {
                recyclerView.smoothScrollToPosition(position + 1)
            }
        }
        prevImageButton.setOnClickListener {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val position = layoutManager.findFirstVisibleItemPosition()
            // On the first image, position 0, the previous button does nothing.
            if (position > 0) {
                recyclerView.smoothScrollToPosition(position - 1)
            }
        }
        dialog.show()
    }
}
