package httpserver;

/**
 * Runs each session on a daemon thread of its own.
 */
class ThreadTaskExecutor implements TaskExecutor {

	private long count;

	@Override
	public void execute(Runnable session) {
		Thread thread = new Thread(session);
		// Daemon threads do not keep the process alive, and they are numbered from 1 in call
		// order.
		thread.setDaemon(true);
		thread.setName("AjaxEngine Session " + (++count));
		thread.start();
	}
}
