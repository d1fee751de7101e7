package com.obreno.wawapak.communication;

import android.app.Dialog;
import android.os.AsyncTask;

import com.obreno.wawapak.scene.WaWaSystem;

/**
 * Downloads the new version (params[0]) in the background, showing the progress in the update
 * dialog, then closes it and installs the package.
 */
public class DownloadFilesTask extends AsyncTask<String, Void, Void> {
	private final Dialog dialog;

	public DownloadFilesTask(Dialog dialog) {
		this.dialog = dialog;
	}

	protected Void doInBackground(String... params) {
		WaWaSystem.downApplication(params[0], dialog);
		return null;
	}
}
