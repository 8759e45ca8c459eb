clock install command
