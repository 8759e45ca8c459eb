package selsatra;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public final class InstallCommand extends Command {

  private final SocketPushApplicationRequest installer;

  public InstallCommand(Shell session,
                        SocketPushApplicationRequest installer) {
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
        shell.output.println(e.getMessage());
        return -1;
      }

    } else {
      shell.output.println("File not found: \""+path+"\"");
      return -1;
    }
    return 0;
  }

  @Override
  public final void printHelp() {
    shell.output.println("Usage: install id path");
    shell.output.println("Description: Install the given application under the given identifier.");
    shell.output.println("Parameters:");
    shell.output.println("\tid: The application identifier.");
    shell.output.println("\tpath: The path of the application file.");
  }
}
