package selsatra;

import java.io.IOException;

public final class RunCommand extends Command {
  private final SocketRunApplicationRequest runner;
  public RunCommand(Shell session, SocketRunApplicationRequest runner) {
    super(session);
    this.runner = runner;
  }
  @Override
  public final String getName() {
    return "run";
  }
  @Override
  public final int execute(String[] args) {
    if (args.length == 1) {
      String id = args[0];
      try {
        this.runner.runApplication(id);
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
    shell.output.println("Usage: run id");
    shell.output.println("Description: Run the specified application.");
    shell.output.println("Parameters:");
    shell.output.println("\tid: The application identifier.");
  }
}
