package selsatra;

import java.io.IOException;

public final class GetPropCommand extends ConsoleCommand {

  private final PropertyReader propertyService;

  public GetPropCommand(ConsoleSession session, PropertyReader propertyService) {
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

        String value = this.propertyService.notifyResponse(args[0]);
        if (value == null) {
          console.out.println("<null>");
        } else {
          console.out.println("\"" + value + "\"");
        }

      } else {
        printHelp();
        return -1;
      }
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
  }

  @Override
  public final void printHelp() {
    console.out.println("Usage: getprop <name>");
    console.out.println("Description: Gets the value of a property on the device.");
  }

}
