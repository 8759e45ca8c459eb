package selsatra;

import java.io.IOException;

public final class StopCommand extends Command {
  private final StopApplicationCommand stopper;
  public StopCommand(Shell session, StopApplicationCommand stopper) {
    super(session);
    this.stopper = stopper;
  }
  @Override
  public final String getName() {
    return "stop";
  }
  @Override
  public final int execute(String[] args) {
    if (args.length == 1) {
      String id = args[0];
      try {
        this.stopper.stopApplication(id);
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
    shell.output.println("Usage: stop id");
    shell.output.println("Description: Stop the specified application.");
    shell.output.println("Parameters:");
    shell.output.println("\tid: The application identifier.");
  }
}
