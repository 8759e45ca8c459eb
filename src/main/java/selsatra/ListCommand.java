package selsatra;

import ej.wadapps.management.ApplicationMetadata;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class ListCommand extends Command {

  private final SocketListApplicationsRequest applicationService;
  private final SocketListCommandsRequest capabilityService;
  private final SocketGetApplicationMetadataRequest metadataService;
  private boolean metadataSupported;
  private boolean capabilitiesChecked;

  public ListCommand(Shell session,
                     SocketListApplicationsRequest applicationService,
                     SocketListCommandsRequest capabilityService,
                     SocketGetApplicationMetadataRequest metadataService) {
    super(session);
    this.applicationService = applicationService;
    this.capabilityService = capabilityService;
    this.metadataService = metadataService;
  }

  @Override
  public final String getName() {
    return "list";
  }

  @Override
  public final int execute(String[] args) {
    try {
      SocketListApplicationsRequest.ApplicationInfo[] apps = this.applicationService.listApplications();
      if (apps!=null) {
        for (SocketListApplicationsRequest.ApplicationInfo app : apps) {
          String label = resolveLabel(app);
          if (label == null || label.equals(app.id)) {
            shell.output.println(app.id + " " + app.name + " " + app.version);
          } else {
            shell.output.println(app.id + " " + app.name + " " + app.version + " ("+label+")");
          }
        }
      } else {
        shell.output.println("No applications found");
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

  private String resolveLabel(SocketListApplicationsRequest.ApplicationInfo application) {
    String label = getLabel(application.id);
    if (label != null) {
      return label;
    }
    // Check once whether the device supports metadata queries
    if (!this.capabilitiesChecked) {
      try {
        String[] capabilities = this.capabilityService.listCommands();
        if (capabilities != null) {
          for (String capability : capabilities) {
            if ("get_application_metadata".equals(capability)) {
              this.metadataSupported = true;
              break;
            }
          }
        }
      } catch (IOException e) {
        return null;
      } catch (InterruptedException e) {
        return null;
      } catch (SocketCommandException e) {
        this.metadataSupported = false;
      }
      this.capabilitiesChecked = true;
    }
    label = application.id;
    if (this.metadataSupported) {
      try {
        ApplicationMetadata metadata = this.metadataService.getApplicationMetadata(application.id, 0);
        if (metadata != null) {
          label = metadata.getName();
        }
      } catch (IOException | SocketCommandException | InterruptedException ignored) {
      }
    }
    appLabels.put(application.id, label);
    return label;
  }

  // Application id to display label
  static final Map<String, String> appLabels = new HashMap<>();
  
  public static String getLabel (String appId) {
    return appLabels.get(appId);
  }

  @Override
  public final void printHelp() {
    shell.output.println("Usage: list");
    shell.output.println("Description: List all available applications on the device.");
  }
}
