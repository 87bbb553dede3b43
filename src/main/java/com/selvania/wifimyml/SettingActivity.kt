/*
 * Settings screen with two rows, each of which opens a link taken from LinkProvider in whatever
 * app handles ACTION_VIEW for it.
 */
package com.selvania.wifimyml

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.base.BaseActivity
import app.base.LinkProvider
import app.base.ui.databinding.ActivitySettingBinding

class SettingActivity : BaseActivity<ActivitySettingBinding>() {

    override fun createBinding() = ActivitySettingBinding.inflate(layoutInflater)

    override fun initViews(savedInstanceState: Bundle?) {
        binding.doc.setOnClickListener { open(LinkProvider.fetchDocLink()) }
        binding.backupDoc.setOnClickListener { open(LinkProvider.fetchBackupDocLink()) }
    }

    /**
     * Builds a view intent from the link string. startActivity throws if no app can handle it.
     */
    private fun open(link: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }
}
