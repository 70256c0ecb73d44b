package ir.pelravik;

/**
 * Sends the click for the selected ad. The parsed response is posted back to the handler as an
 * AdClickTask.
 */
final class ClickTask implements Runnable {
	final ClickStarter2 owner;

	ClickTask(ClickStarter2 starter) {
		this.owner = starter;
	}

	@Override
	public final void run() {
		try {
			if (this.owner.owner.selected == null) {
				// With no selected ad, or on any error, AdFailed is posted to the handler like the
				// click result.
				this.owner.owner.handler.post(new Runnable() { public final void run() { owner.owner.callback.AdFailed(); } });
			} else {
				AdClickTask clickTask = new AdClickTask(this, this.owner.owner.httpClient.url("http://adserver.example/api/v2/click.php").params(this.owner.owner.requestBuilder.adParams(this.owner.owner.selected)).post().execute().response().jsonArray());
				this.owner.owner.handler.post(clickTask);
			}
		} catch (Exception ex) {
			this.owner.owner.handler.post(new Runnable() { public final void run() { owner.owner.callback.AdFailed(); } });
		}
	}
}
