package selsatra;

import java.io.IOException;

public final class RunCommand extends ConsoleCommand {
  private final ApplicationRunner runner;
  public RunCommand(ConsoleSession session, ApplicationRunner runner) {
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
        this.runner.notifyResponse(id);
      } catch (IOException e) {
        console.out.println(e.getMessage());
        return -1;
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return -1;
      } catch (RemoteCommandException e) {
        console.out.println(e.getMessage());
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
    console.out.println("Usage: run id");
    console.out.println("Description: Run the specified application.");
    console.out.println("Parameters:");
    console.out.println("\tid: The application identifier.");
  }
}
