package selsatra;

import ej.wadapps.management.ApplicationMetadata;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class ListCommand extends ConsoleCommand {

  private final ApplicationLister applicationService;
  private final CommandLister capabilityService;
  private final MetadataProvider metadataService;
  private boolean metadataSupported;
  private boolean capabilitiesChecked;

  public ListCommand(ConsoleSession session,
                     ApplicationLister applicationService,
                     CommandLister capabilityService,
                     MetadataProvider metadataService) {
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
      ApplicationLister.Application[] apps = this.applicationService.listApplications();
      if (apps!=null) {
        for (ApplicationLister.Application app : apps) {
          String label = resolveLabel(app);
          if (label == null || label.equals(app.id)) {
            console.out.println(app.id + " " + app.name + " " + app.version);
          } else {
            console.out.println(app.id + " " + app.name + " " + app.version + " ("+label+")");
          }
        }
      } else {
        console.out.println("No applications found");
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

  private String resolveLabel(ApplicationLister.Application application) {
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
      } catch (RemoteCommandException e) {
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
      } catch (IOException | RemoteCommandException | InterruptedException ignored) {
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
    console.out.println("Usage: list");
    console.out.println("Description: List all available applications on the device.");
  }
}
