package selsatra;

import java.io.IOException;

public final class GetPropCommand extends Command {

  private final SocketGetSharedPropertyRequest propertyService;

  public GetPropCommand(Shell session, SocketGetSharedPropertyRequest propertyService) {
    super(session);
    this.propertyService = propertyService;
  }

  @Override
  public final String getName() {
    return "getprop";
  }

  @Override
  public final int execute(String[] args) {

    try {
      if (args.length == 1) {

        String value = this.propertyService.getSharedProperty(args[0]);
        if (value == null) {
          shell.output.println("<null>");
        } else {
          shell.output.println("\"" + value + "\"");
        }

      } else {
        printHelp();
        return -1;
      }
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
  }

  @Override
  public final void printHelp() {
    shell.output.println("Usage: getprop <name>");
    shell.output.println("Description: Gets the value of a property on the device.");
  }

}
