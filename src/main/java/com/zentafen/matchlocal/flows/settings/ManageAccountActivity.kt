/*
 * Account-management screen with four tappable rows, each of which logs an analytics event before
 * navigating. The name, email and age rows open ManageSettingsActivity with the same
 * account-settings URL and a row-specific title. The subscription row opens
 * ManageSubscriptionActivity for a result. A sign-out result from there is handed back to this
 * screen's caller, and the screen then finishes.
 */
package com.zentafen.matchlocal.flows.settings

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.zentafen.matchlocal.ResourceIds
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.util.Analytics
import com.zentafen.swipe.R

class ManageAccountActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_account)
        // The cast throws if the layout lacks this view or it is not a Toolbar.
        val toolbar = findViewById(ResourceIds.ViewIds.manageAccountToolbar) as Toolbar
        setSupportActionBar(toolbar)
        // The action bar is configured only after setSupportActionBar, which installs the toolbar
        // as the action bar.
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
        }

        val nameText = findViewById(ResourceIds.ViewIds.editNameTextView) as TextView
        nameText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Analytics.trackEvent("_Settings_ManageAccount_EditName_Tapped")
                val intent = Intent(this@ManageAccountActivity, ManageSettingsActivity::class.java)
                // These extra keys must match the strings ManageSettingsActivity reads. The key
                // "edit name title" carries the toolbar title for the email and age rows too.
                intent.putExtra("manage account url", getString(R.string.match_account_settings_URL))
                intent.putExtra("edit name title", getString(R.string.manage_edit_name))
                startActivity(intent)
            }
        })

        val emailText = findViewById(ResourceIds.ViewIds.editEmailTextView) as TextView
        emailText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Analytics.trackEvent("_Settings_ManageAccount_EditEmail_Tapped")
                val intent = Intent(this@ManageAccountActivity, ManageSettingsActivity::class.java)
                intent.putExtra("manage account url", getString(R.string.match_account_settings_URL))
                intent.putExtra("edit name title", getString(R.string.manage_edit_email))
                startActivity(intent)
            }
        })

        val ageText = findViewById(ResourceIds.ViewIds.editAgeTextView) as TextView
        ageText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Analytics.trackEvent("_Settings_ManageAccount_EditAge_Tapped")
                val intent = Intent(this@ManageAccountActivity, ManageSettingsActivity::class.java)
                intent.putExtra("manage account url", getString(R.string.match_account_settings_URL))
                intent.putExtra("edit name title", getString(R.string.manage_edit_age))
                startActivity(intent)
            }
        })

        val manageText = findViewById(ResourceIds.ViewIds.manageSubscriptionTextView) as TextView
        manageText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Analytics.trackEvent("_Settings_ManageAccount_ManageSubscription_Tapped")
                val intent = Intent(this@ManageAccountActivity, ManageSubscriptionActivity::class.java)
                // Request code 2 is not checked in onActivityResult, so only resultCode decides
                // what happens.
                startActivityForResult(intent, 2)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The sign-out result goes on to SettingsActivity, which signs the app out.
        if (resultCode == ManageSubscriptionActivity.RESULT_SIGN_OUT) {
            setResult(resultCode)
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The Up button acts like the system back button; the event then still goes to the
            // superclass.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object
}
