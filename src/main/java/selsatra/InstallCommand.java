package selsatra;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public final class InstallCommand extends ConsoleCommand {

  private final ApplicationInstaller installer;

  public InstallCommand(ConsoleSession session,
                        ApplicationInstaller installer) {
    super(session);
    this.installer = installer;
  }

  @Override
  public final String getName() {
    return "install";
  }

  @Override
  public final int execute(String[] args) {

    if (args.length != 2) {
      printHelp();
      return -1;
    }

    String id = args[0];
    String path = args[1];

    File file = new File(path);
    if (file.exists()) {

      try (InputStream input = new FileInputStream(path)) {
        this.installer.pushApplication(id, input);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return -1;
      } catch (Exception e) {
        console.out.println(e.getMessage());
        return -1;
      }

    } else {
      console.out.println("File not found: \""+path+"\"");
      return -1;
    }
    return 0;
  }

  @Override
  public final void printHelp() {
    console.out.println("Usage: install id path");
    console.out.println("Description: Install the given application under the given identifier.");
    console.out.println("Parameters:");
    console.out.println("\tid: The application identifier.");
    console.out.println("\tpath: The path of the application file.");
  }
}
