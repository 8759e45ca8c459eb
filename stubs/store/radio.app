radio application file
