/*
 * Runs sessions; the implementation chooses the thread.
 */
package httpserver;

interface TaskExecutor {

	void execute(Runnable session);
}
