package selsatra;

import com.fenreren.product.ProductOptions;
import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Admin console, a shell with commands to deploy and execute downloadable
 * wadapps. It connects to the board before processing commands and
 * reconnects when an error is reported.
 */
public final class AdminConsole extends Shell implements SocketCallback {

	/** Whether the connecting thread should exit. */
	private boolean stopped;

	/** Product that created this console. */
	private final AdminProduct owner;

	/**
	 * Creates a new AdminConsole object.
	 * 
	 * @param product
	 *            Product that created this console.
	 */
	public AdminConsole(final AdminProduct product) {
		this.reader = new BufferedReader(new InputStreamReader(System.in), 512);
		this.output = System.out;
		this.owner = product;
	}

	/** Stop this shell. */
	@Override
	public final synchronized void stop() {
		this.stopped = true;
		running = false;
		this.notifyAll();
	}

	/** Display a welcome message. */
	@Override
	public final void announce() {
		output.println("*** Admin console ready ***");
	}

	/**
	 * Connects to the board and processes the user's commands.
	 */
	@Override
	public final void run() {
		try {
			stopped = !owner.connect(this);
		} catch (InterruptedException e) {
			return;
		}
		while (!stopped) {

			// Wait until the connection is available (see onSuccess and onError)
			synchronized (this) {
				while (!running && !stopped) {
					try {
						this.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
			}
			if (!stopped) {
				announce();
				super.run();
			}

		}
		owner.disconnect();
	}

	/**
	 * Connect callback method.
	 */
	@Override
	public final synchronized void onSuccess() {
		this.running = true;
		this.notifyAll();
	}

	/**
	 * Error callback method.
	 */
	@Override
	public final synchronized void onError() {
		running = false;
		if (!stopped) {
			try {
				stopped = !owner.connect(this);
			} catch (InterruptedException e) {
				stopped = true;
			}
			running = true;
			// Wake up the waiting run() loop.
			this.notifyAll();
		}
	}

	/**
	 * Returns the options of the product that runs this console.
	 * @return The options instance currently associated with the shell.
	 */
	public final ProductOptions getOptions() {
		return owner.getOptions();
	}
}
