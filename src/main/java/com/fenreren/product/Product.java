package com.fenreren.product;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import selsatra.ProblemReporter;
import selsatra.InternalProblem;
import selsatra.Problem;

/**
 * Root super class for implementing a product engine.<br>
 * Provides the options of this product.
 * 
 * <br>How to use this class:
 * <ul>
 * <li>Sub class this class.
 * <li>Include a product.properties file containing the product name and version.
 * </ul>
 */
public abstract class Product {
	
	////////////////////////////////////
	// Root methods implementation
	
	private ProductOptions options;
	
	/**
	 * Root constructor.
	 */
	public Product() {
		this.options = createOptions();
		this.errorLog = new ProblemReporter();
		new IndexTree(1);
	}

	/**
	 * Instantiates the options associated to this product.
	 */
	protected abstract ProductOptions createOptions();

	/**
	 * Runs the product using the current options.
	 */
	public abstract void runProduct();
	
	/**
	 * Runs the product with the command-line arguments and exits the VM on error.
	 * Exceptions are only caught when neither -sanityCheck nor -istSpecialMode is given.
	 */
	public final void run(String[] args) {
		boolean special = false;
		for (int i = args.length; --i >= 0;) {
			String s = args[i];
			if (s.equals("-sanityCheck") || s.equals("-istSpecialMode")) {
				special = true;
				break;
			}
		}
		boolean quit = false;
		if (special) {
			quit = runWithArguments(args);
		} else {
			try {
				quit = runWithArguments(args);
			} catch (Throwable e) {
				System.out.println(new InternalProblem().setUnknownIndex(-1).getText());
				System.exit (-1);
			}
		}
		if (quit) {
			System.exit(1);
		}
	}
	
	/**
	 * Runs all automatic actions according to the arguments.
	 * @param args the command-line arguments of the product.
	 * @return true if and only if the program must exit with an error status
	 */
	private boolean runWithArguments(String[] args) {
		try {
			if (! options.parseArguments(args)) {
				printUsage();
				return true;
			}
		} catch (Problem e) {
			errorLog.addMessage(null, null, e);
		}
		if (errorLog != null && errorLog.flush()) {
			printUsage();
			return true;
		}
		
		// Runs the product itself.
		runProduct();
		
		boolean quit = false;
		if (errorLog != null) {
			quit = errorLog.flush();
		}
		return quit;
	}

	/**
	 * Prints the command line usage of this application.
	 */
	private void printUsage() {
		System.out.print(getProductDescription());
		System.out.println(" - (c) Sample Vendor - 2004-2014");
		System.out.print(new StringBuilder()
			.append("-verbose[e....e]\n")
			.append("\textra messages are printed out to the console (add extra e to get more messages)\n")
			.toString());
	}

	/**
	 * Retrieves the product description as defined in the product.properties file.
	 */
	private String getProductDescription() {
		if (propertiesDescription != null) {
			return propertiesDescription;
		}
		InputStream input = getClass().getResourceAsStream("product.properties");
		String propertiesName = null;
		String propertiesVersion = null;
		if (input != null) {
			Properties p = new Properties();
			try (input) {
				p.load(input);
			} catch (IOException e) {
				// Falls back to the unknown name and version
			}
			propertiesName = (String) p.get("product.printable.name");
			propertiesVersion = (String) p.get("product.version");
		}
		String string = (propertiesName != null)
			? propertiesName
			: "Unknown product";
		String version = (propertiesVersion != null)
			? propertiesVersion
			: "Unknown version";
		propertiesDescription = string + " - " + version;
		return propertiesDescription;
	}

	/**
	 * Cached product description.
	 */
	private String propertiesDescription;
	
	/**
	 * Retrieves the error log of this product.
	 */
	public final ProblemReporter getErrorConsole() {
		return errorLog;
	}

	/**
	 * The error log of this product.
	 */
	protected ProblemReporter errorLog;
	
	/**
	 * Retrieves the options of this product.
	 */
	public final ProductOptions getOptions() {
		return this.options;
	}

}
