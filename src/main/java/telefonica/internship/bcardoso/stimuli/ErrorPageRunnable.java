package telefonica.internship.bcardoso.stimuli;

// SKELETON: to be completed (issue 6)
final class ErrorPageRunnable implements Runnable {
	ErrorPageRunnable(AbstractWebBasedStimulusActivity activity, String page) {
	}

	@Override
	public final void run() {
	}
}
