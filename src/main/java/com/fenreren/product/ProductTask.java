package com.fenreren.product;

import selsatra.ProblemReporter;
import selsatra.ErrorContainer;
import selsatra.InternalProblem;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Generic definition of an Ant task executing a product.
 * 
 * <br> How to use it:
 * <ul>
 * <li> Create an implementation of Product
 * <li> Create the corresponding ProductTask subclass, that uses the Product subclass
 * </ul>
 */
public abstract class ProductTask extends Task {
	/**
	 * The product.
	 */
	protected Product product;

	/**
	 * Initializes the product.
	 */
	public ProductTask() {
		this.product = newProduct();
	}
	
	/**
	 * Returns a new product of the task's type.
	 */
	protected abstract Product newProduct();

	/**
	 * Retrieves the options of this task's product.
	 */
	public ProductOptions getOptions() {
		return this.product.getOptions();
	}

	/**
	 * Sets the verbose level of this task.
	 */
	public void setVerboseLevel (int level) {
		getOptions();
	}
	
	/**
	 * Sets the sanity check mode of this task (stack traces of caught exceptions are printed).
	 */
	public void setSanityCheck(boolean mode) {
		getOptions().sanityCheck = mode;
	}

	/**
	 * Launches the task, i.e. the product execution.
	 */
	public void execute() {
		ProblemReporter errorLog = this.product.getErrorConsole();
		try {
			this.product.runProduct();
		} catch (Throwable e) {
			if (getOptions().sanityCheck) {
				e.printStackTrace();
			}
			errorLog.addMessage(null, null, new InternalProblem().setUnknownIndex(-1));
		}
		outputError();
	}

	/**
	 * Handle the errors that occurred during the product execution (if any).
	 */
	public void outputError() {
		ProblemReporter errorLog = this.product.getErrorConsole();
		if (errorContainer == null) {
			boolean hasErrors = false;
			for (int i = errorLog.lastIndex + 1; --i>=0;) {
				if (errorLog.messages[i].isError()) {
					hasErrors = true;
					break;
				}
			}
			errorLog.flush();
			if (hasErrors) {
				throw new BuildException("Terminated with errors");
			}
		} else {
			errorContainer.checkErrors(errorLog);
		}
	}

	/**
	 * The task's error container (if defined).
	 */
	private ErrorContainer errorContainer;

	/**
	 * Sets the error container of this task.
	 */
	public void addConfiguredErrorTaskContainer(ErrorContainer container) {
		this.errorContainer = container;
	}

	/**
	 * Retrieves the product of this task.
	 */
	public Product getProduct() {
		return this.product;
	}
}
