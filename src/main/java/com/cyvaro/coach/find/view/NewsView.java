/*
 * Callbacks for delivering a response, a boolean outcome and progress-bar visibility.
 */
package com.cyvaro.coach.find.view;

import com.cyvaro.coach.common.http.CommonResult;

public interface NewsView {
	void onResponse(CommonResult result);

	void onResult(Boolean result);

	void onSetProgressBarVisibility(int visibility);
}
