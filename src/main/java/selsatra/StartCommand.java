package selsatra;

import java.io.IOException;

public final class StartCommand extends Command {
  private final StartApplicationCommand starter;
  public StartCommand(Shell session, StartApplicationCommand starter) {
    super(session);
    this.starter = starter;
  }
  @Override
  public final String getName() {
    return "start";
  }
  @Override
  public final int execute(String[] args) {
    if (args.length == 1) {
      String id = args[0];
      try {
        this.starter.startApplication(id);
      } catch (IOException e) {
        shell.output.println(e.getMessage());
        return -1;
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return -1;
      } catch (SocketCommandException e) {
        shell.output.println(e.getMessage());
        return -1;
      }
      return 0;
    } else {
      printHelp();
      return -1;
    }
  }
  @Override
  public final void printHelp() {
    shell.output.println("Usage: start id");
    shell.output.println("Description: Start the specified application and try to show its UI if it has one.");
    shell.output.println("Parameters:");
    shell.output.println("\tid: The application identifier.");
  }
}
