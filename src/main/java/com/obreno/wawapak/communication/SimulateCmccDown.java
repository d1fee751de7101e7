package com.obreno.wawapak.communication;

import android.content.Context;

import com.obreno.wawapak.scene.Component;

/** The China Mobile download step, as WaWaSystem.stateChanged hears of it: int 0 is 1 when done. */
public class SimulateCmccDown extends Component {
	public SimulateCmccDown(Context context) {
		super(context);
	}
}
