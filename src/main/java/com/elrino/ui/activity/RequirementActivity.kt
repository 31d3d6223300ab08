/*
 * Collects a puja request of name, phone, address, puja type, date and time, then submits it.
 * onCreate binds the views, creates the spinner and, for a logged-in user, prefills name, phone
 * and address from SharedPrefManager. The date and time fields open picker dialogs, whose
 * callbacks write formatted text back into those fields. The send button checks that every field
 * is non-empty, then calls sendData. sendData either observes the view model's result, finishing
 * on success, or shows the login alert when no token is stored.
 */
package com.elrino.ui.activity

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import android.util.Log
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.elrino.MainApplication
import com.elrino.R
import com.elrino.data.model.DefaultAddress
import com.elrino.data.model.RequermentResponse
import com.elrino.utils.LoginAlertDialog
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.Util
import com.elrino.viewmodel.RequirementViewModel
import com.google.gson.Gson

import java.util.Calendar

import kotlinx.android.synthetic.main.activity_requirement.*

class RequirementActivity : AppCompatActivity(),View.OnClickListener,DatePickerDialog.OnDateSetListener,
     TimePickerDialog.OnTimeSetListener {
    private  val TAG=RequirementActivity::class.java.simpleName
    private var progressDialog: Dialog?=null
    private lateinit var requirementViewModel: RequirementViewModel// ViewModel
    private lateinit var sharedPreferences: SharedPrefManager//SharedPreferences imp

    // upper Ui view
    private lateinit var mToolbar: Toolbar
    private lateinit var name : EditText
    private lateinit var number : EditText

    // puja details Ui view
    private lateinit var address : EditText
    private lateinit var pujaType : EditText
    private lateinit var pujaDate:TextView
    private lateinit var pujaTime:TextView

    // Binds the lateinit view fields, so it must run before onCreate touches mToolbar, pujaDate or
    // pujaTime. The send handler reads name through this field but reads the other inputs through
    // synthetic properties bound to the same ids.
    private fun initializedActivityView(){
        mToolbar=findViewById(R.id.requirement_toolbar)
        name=findViewById(R.id.et_name)
        number=findViewById(R.id.et_phone_number)
        address=findViewById(R.id.et_address)
        pujaType=findViewById(R.id.et_puja_type)
        pujaDate=findViewById(R.id.tv_puja_date)
        pujaTime=findViewById(R.id.tv_puja_time)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_requirement)
        // Created here because showLoading and hideLoading dereference progressDialog with !!.
        progressDialog= Util().showPopupProgressSpinner(this)
        /**
         * SharedPreferences initialization
         * **/
        initializedActivityView()
        sharedPreferences= SharedPrefManager.getInstance(this)

        //mToolBar work
        mToolbar.title = ""
        setSupportActionBar(mToolbar)

        mToolbar.setNavigationOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })



        /*
        * View Model initialization*/
        requirementViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            .create(RequirementViewModel::class.java)


        // Prefill happens only when logged in. A stored address JSON replaces
        // MainApplication.address. If nothing is stored, whatever address MainApplication already
        // holds is used.
        if(sharedPreferences.getLoginStatus) {
            if (sharedPreferences.getAddress != null) {
                MainApplication.address =
                    Gson().fromJson(sharedPreferences.getAddress, DefaultAddress::class.java)
            }
            et_name.setText(sharedPreferences.getUserName)
            et_phone_number.setText(sharedPreferences.getLoginPhone)
            // Missing address parts are left out, and with no address the field stays empty.
            MainApplication.address?.let {
                // Null parts are dropped before joining. For example, street "12 Main St", city
                // null, state "KA", country "India" and zip "560001" give "12 Main St, KA, India,
                // \nPin Code : 560001". With a null zip, no pin line is added.
                val addressString = listOfNotNull(it.street, it.city, it.state, it.country).joinToString(", ") +
                    (it.zip?.let { zip -> ", \nPin Code : $zip" } ?: "")
                et_address.setText(addressString)
            }
        }


        // The activity itself is the listener, and onClick picks the dialog by view id.
        pujaDate.setOnClickListener(this)
        pujaTime.setOnClickListener(this)

        /**
         * Send button, sending detail of user and his puja using requirementViewModel(network call)
         * **/
        sendButton.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val nameString = name.text.toString() // name of user
                val numberString = et_phone_number.text.toString() // phone number of user

                val addressString = et_address.text.toString() // address of user // in string format
                val pojaTypeType = et_puja_type.text.toString() // puja type

                val pojaDateString = tv_puja_date.text.toString() // puja date
                val pojaTimeString = tv_puja_time.text.toString() // puja time
                
                // isNotEmpty treats a field holding only spaces as filled. The spinner is shown
                // before sendData because sendData hides it on every path.
                if (nameString.isNotEmpty() and numberString.isNotEmpty() and addressString.isNotEmpty() and pojaTypeType.isNotEmpty() and pojaDateString.isNotEmpty() and pojaTimeString.isNotEmpty()){
                    showLoading()
                    sendData(nameString, numberString, addressString, pojaTypeType, pojaDateString, pojaTimeString)

                }else{
                    Toast.makeText(this@RequirementActivity, getString(R.string.provide_data_in_mandetory_field),Toast.LENGTH_LONG).show()
                }

            }

        })
    }

    override fun onClick(view: View?) {
        // Ids other than the two puja fields fall through with no action.
        when(view!!.id){
            R.id.tv_puja_date -> {
                showDatePickerDialog()
            }
            R.id.tv_puja_time -> {
                showTimePickerDialog()
            }
        }
    }

    // month is zero-based, as DatePicker reports it, which matches Calendar.MONTH. The text has
    // the pattern weekday, short month, day, then four-digit year.
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val c = Calendar.getInstance()
        c.set(Calendar.YEAR,year)
        c.set(Calendar.MONTH, month)
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        val strDate = DateFormat.format("EEEE, MMM d, yyyy", c).toString()
        pujaDate.text = strDate
    }

    // The text is always 12-hour, whatever the picker mode. For example, hourOfDay 14 and minute 5
    // give "02:05" followed by the locale's PM marker.
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        val c = Calendar.getInstance()
        c.set(Calendar.HOUR_OF_DAY,hourOfDay)
        c.set(Calendar.MINUTE,minute)
        val strTime = DateFormat.format("hh:mm a", c).toString()
        pujaTime.text = strTime
    }

    // Opens at today's date, and the chosen date comes back through onDateSet on this activity.
    private fun showDatePickerDialog() {
        val cur_calender = Calendar.getInstance()
        val datePicker = DatePickerDialog(this, R.style.DatePickerDialog, this,
            cur_calender.get(Calendar.YEAR),
            cur_calender.get(Calendar.MONTH),
            cur_calender.get(Calendar.DAY_OF_MONTH)
        )
        datePicker.show()
    }

    private fun showTimePickerDialog() {
        val cur_calender = Calendar.getInstance()
        // The picker shows 24-hour or 12-hour mode from the device setting, but onTimeSet still
        // formats the result in 12-hour form.
        val timePickerDialog = TimePickerDialog(this,R.style.TimePickerTheme, this, cur_calender.get(Calendar.HOUR_OF_DAY), cur_calender.get(Calendar.MINUTE),
            DateFormat.is24HourFormat(this))
        timePickerDialog.show()
    }

    fun sendData(name: String, mobile: String, address:String,event_type:String,
                 event_date:String,event_time:String){
        val accesToken = sharedPreferences.getAccesToken
        // A null or blank token skips the request and shows the login prompt instead.
        if(!accesToken.isNullOrBlank()){
            val data = requirementViewModel.requermenty("Bearer ${accesToken}",
                name,mobile, address,event_type,event_date,event_time)

            data?.observe(this@RequirementActivity,object:Observer<RequermentResponse>{
                @SuppressLint("LogNotTimber")
                override fun onChanged(response: RequermentResponse?) {
                    Log.d("loadHistory","--${Gson().toJson(response)}")
                    hideLoading()
                    if(response!=null) {
                        Toast.makeText(
                            this@RequirementActivity,
                            response?.message,
                            Toast.LENGTH_SHORT
                        ).show()
                        if (response?.success == true) {
                            finish()
                        }
                    }else{
                        Toast.makeText(
                            this@RequirementActivity,
                            getString(R.string.network_issue),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
        }else{
            // Dismisses the spinner that the send button showed, since no request will deliver a
            // response to dismiss it.
            hideLoading()
            LoginAlertDialog.showLoginAlertDialog(this,this)
        }

    }

    // Both helpers rely on onCreate having assigned progressDialog first.
    fun showLoading(){
        progressDialog!!.show()
    }

    fun hideLoading(){
        progressDialog!!.dismiss()
    }
}
